/*
 * Robolectric tests that start GameActivity from its launcher intent and check, through its
 * package-visible fields, one round of the game: the picture and four distinct answers from the
 * asked category, scratching, answering, the two-card delete hint, moving to the next round and
 * the stored score. The score lives in game.db in the app's files folder, which database() opens
 * with a fresh DatabaseHelper each time, so a test can change or read the score beside the
 * activity. Tests that expect a starting score of 0 rely on each test starting with an empty
 * database.
 */
package com.brasalia.celebrity.guessthecelebrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Card background colours compared against: every card is green while a round is open, and
     * after an answer only the right card stays green while the others turn red.
     */
    private static final int GREEN = Color.parseColor("#00ff04");
    private static final int RED = Color.parseColor("#ff0000");

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, with the category extra when one is given. */
    private GameActivity launch(Integer category) {
        // The launcher intent comes from the manifest, so this assert fails every test if
        // GameActivity stops being the launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // Without the "id" extra the tests expect category 1.
        if (category != null) {
            intent.putExtra("id", category);
        }
        // setup() runs the lifecycle through resume and makes the activity visible, so the views
        // are laid out and the scratch view has a size before drag() reads it.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * A new helper each call, on the same file; onCreate and game.sql run only when that file does
     * not exist yet.
     */
    private DatabaseHelper database() {
        return new DatabaseHelper(app, app.getFilesDir().getAbsolutePath());
    }

    /**
     * Every answer of the category, used as the set of names a round may show.
     */
    private List<String> names(int category) {
        List<String> names = new ArrayList<>();
        for (Game game : database().getGameData(category)) {
            names.add(game.getAnswer());
        }
        return names;
    }

    /**
     * Index i of cards() and answers() is the same card.
     */
    private static CardView[] cards(GameActivity a) {
        return new CardView[]{a.answer1_cv, a.answer2_cv, a.answer3_cv, a.answer4_cv};
    }

    private static TextView[] answers(GameActivity a) {
        return new TextView[]{a.answer1_tv, a.answer2_tv, a.answer3_tv, a.answer4_tv};
    }

    /**
     * Index of the first card whose text equals the question's answer; assertRound's distinct-text
     * check makes that card the only one.
     */
    private static int rightCard(GameActivity a) {
        for (int i = 0; i < 4; i++) {
            if (answers(a)[i].getText().toString().equals(a.item1.getAnswer())) {
                return i;
            }
        }
        throw new AssertionError("no card holds the right answer");
    }

    private static int color(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    /** Drags a finger across the scratch layer along a horizontal line, in small steps. */
    private static void drag(View view, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (float x = 0; x <= view.getWidth(); x += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    /**
     * Checks a fresh round: the question comes from the category and its drawable is the one
     * shown, and the four answers are distinct, visible, green and from the category, with only
     * the right card holding the answer.
     */
    private static void assertRound(GameActivity a, int category, List<String> names) {
        assertTrue(names.contains(a.item1.getAnswer()));
        assertNotEquals(0, a.item1.getImgId());
        assertEquals(a.item1.getImgId(), shadowOf(a.gameImg_iv.getDrawable()).getCreatedFromResId());
        int right = rightCard(a);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // add() returns false on a repeat, so any answer shown twice fails here.
            assertTrue(shown.add(answers(a)[i].getText().toString()));
            assertEquals(View.VISIBLE, cards(a)[i].getVisibility());
            assertEquals(GREEN, color(cards(a)[i]));
            assertTrue(names.contains(answers(a)[i].getText().toString()));
            if (i != right) {
                assertNotEquals(a.item1.getAnswer(), answers(a)[i].getText().toString());
            }
        }
        assertEquals(category, a.cat);
    }

    @Test
    public void opensCategoryOneWithoutExtraAndTheGivenCategoryWithId() {
        // Stored before the first launch, so the 42 must show on screen.
        database().updateScore(42);
        GameActivity first = launch(null);
        assertRound(first, 1, names(1));
        assertEquals("42", first.score_tv.getText().toString());
        // The shadow gives the asset path the title's typeface was created from.
        assertEquals("fonts/sabrina.otf",
                shadowOf(first.title_tv.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.VISIBLE, first.delete_ll.getVisibility());
        assertEquals(View.GONE, first.next_ll.getVisibility());

        assertRound(launch(2), 2, names(2));
    }

    @Test
    public void scratchingThenAnsweringRightEarnsCoinsLessThePercentScratched() {
        GameActivity a = launch(null);
        drag(a.scratchView, 10);
        // One line across the top must stay under 35 %, or the mask would clear.
        int percent = a.perc;
        assertTrue(percent > 0 && percent < 35);

        int right = rightCard(a);
        cards(a)[right].performClick();

        // Coins are 100 less the scratched share: 12 % scratched gives 88, both stored and shown.
        assertEquals(100 - percent, database().getScore());
        assertEquals(String.valueOf(100 - percent), a.score_tv.getText().toString());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == right ? GREEN : RED, color(cards(a)[i]));
        }
        assertEquals(View.VISIBLE, a.next_ll.getVisibility());
        assertEquals(View.GONE, a.delete_ll.getVisibility());
    }

    @Test
    public void scratchLayerClearsItselfAtThirtyFivePercent() {
        GameActivity a = launch(null);
        for (int y = 0; y < a.scratchView.getHeight(); y += 8) {
            drag(a.scratchView, y);
        }
        // ScratchView clears itself once its percent reaches the maximum and then ignores touches,
        // so perc stops growing; the bound of 40 allows for the one stroke that crosses 35
        // overshooting it.
        assertTrue("stopped at " + a.perc, a.perc >= 35 && a.perc < 40);
    }

    @Test
    public void answeringWrongShowsTheRightCardAndKeepsTheScore() {
        GameActivity a = launch(null);
        int right = rightCard(a);
        // The next card, wrapping 3 to 0, is never the right one.
        int wrong = (right + 1) % 4;
        cards(a)[wrong].performClick();

        for (int i = 0; i < 4; i++) {
            assertEquals(i == right ? GREEN : RED, color(cards(a)[i]));
        }
        // A wrong answer adds nothing to the empty starting score.
        assertEquals(0, database().getScore());
        assertEquals("0", a.score_tv.getText().toString());
        assertEquals(View.VISIBLE, a.next_ll.getVisibility());
        assertEquals(View.GONE, a.delete_ll.getVisibility());
    }

    @Test
    public void deleteHidesTwoWrongCardsThenRefusesWithAToast() {
        GameActivity a = launch(null);
        // An array, because the anonymous listener can only capture an effectively final variable
        // but may change its element.
        final int[] adsAsked = {0};
        // The ad stub's loadAd calls onAdLoaded at once, so this counts the loads requested on
        // this ad after launch.
        a.mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsAsked[0]++;
            }
        });
        // The card removed is random: several rounds make a wrong pick show.
        for (int round = 0; round < 20; round++) {
            a.delete_ll.performClick();
            a.delete_ll.performClick();
            int hidden = 0;
            for (CardView card : cards(a)) {
                hidden += card.getVisibility() == View.INVISIBLE ? 1 : 0;
            }
            // Exactly two cards hidden, and never the right one.
            assertEquals(2, hidden);
            assertEquals(View.VISIBLE, cards(a)[rightCard(a)].getVisibility());
            // ShadowToast keeps every toast shown during the test, so the count equals the earlier
            // rounds' refusals: no toast came from this round's two deletes.
            assertEquals(round, ShadowToast.shownToastCount());

            a.delete_ll.performClick();
            assertEquals(round + 1, ShadowToast.shownToastCount());
            assertEquals("You Can't Delete More Than One Answer", ShadowToast.getTextOfLatestToast());
            // Answering and moving on opens a new round in which delete works again.
            cards(a)[rightCard(a)].performClick();
            a.next_ll.performClick();
        }
        // 60 loads over 20 rounds is three per round.
        assertEquals(60, adsAsked[0]);
    }

    @Test
    public void nextStartsANewRoundOfTheSameCategory() {
        GameActivity a = launch(2);
        drag(a.scratchView, 10);
        a.delete_ll.performClick();
        a.delete_ll.performClick();
        cards(a)[rightCard(a)].performClick();
        int score = database().getScore();

        a.next_ll.performClick();

        assertRound(a, 2, names(2));
        assertEquals(View.VISIBLE, a.delete_ll.getVisibility());
        assertEquals(View.GONE, a.next_ll.getVisibility());
        // Two deletes in the new round give no refusal toast, so the delete count starts over with
        // each round.
        a.delete_ll.performClick();
        a.delete_ll.performClick();
        assertFalse(ShadowToast.showedToast("You Can't Delete More Than One Answer"));
        // Nothing is scratched in the new round: the right answer earns all 100 coins.
        cards(a)[rightCard(a)].performClick();
        assertEquals(score + 100, database().getScore());
        // The other answers are drawn at random: several rounds make a repeated one show.
        for (int round = 0; round < 10; round++) {
            a.next_ll.performClick();
            assertRound(a, 2, names(2));
        }
    }

    @Test
    public void scoreLastsAcrossLaunches() {
        GameActivity first = launch(null);
        cards(first)[rightCard(first)].performClick();
        assertEquals("100", first.score_tv.getText().toString());

        // The new activity reads the 100 from the database, not from the first activity.
        assertEquals("100", launch(null).score_tv.getText().toString());
    }

    @Test
    public void gameDataHoldsOnlyTheAskedCategory() {
        DatabaseHelper database = database();
        List<Game> games = database.getGameData(2);
        // A round needs four distinct answers, so the category must hold at least four questions.
        assertTrue(games.size() >= 4);
        for (Game game : games) {
            // Looks up each returned row by id to check its stored category.
            try (android.database.Cursor c = database.getReadableDatabase().rawQuery(
                    "SELECT category FROM game WHERE id = ?", new String[]{String.valueOf(game.getId())})) {
                assertTrue(c.moveToFirst());
                assertEquals(2, c.getInt(0));
            }
        }
    }
}
