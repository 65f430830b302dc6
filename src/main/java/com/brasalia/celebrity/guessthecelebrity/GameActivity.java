/*
 * Runs one quiz round at a time: the entries for the category in the intent's "id" extra come from
 * DatabaseHelper, and GameMain shows one entry's picture under a scratch layer with four answer
 * cards, one right and three drawn from other entries. Tapping a card checks its text with
 * handleRes. A right answer passes 100 minus the erased percentage to dbHelper.updateScore. Either
 * way the cards are coloured and showNext swaps the delete button for the next button. The next
 * button resets the colours and the scratch layer, then calls GameMain with a random index, which
 * binds all listeners again. The fields item1, perc, coins and deletionsLeft carry round state
 * between these listeners, and the interstitial ads show themselves as soon as they load.
 */
package com.brasalia.celebrity.guessthecelebrity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clock.scratch.ScratchView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameActivity extends AppCompatActivity implements RewardedVideoAdListener {
TextView title_tv;TextView score_tv;ScratchView scratchView;ImageView gameImg_iv;
TextView answer1_tv;TextView answer2_tv;TextView answer3_tv;TextView answer4_tv;
CardView answer1_cv;CardView answer2_cv;CardView answer3_cv;CardView answer4_cv;
LinearLayout delete_ll;LinearLayout next_ll;
/**
 * game is the whole list for the category, shuffled once in onCreate. item1 is the current
 * question, which every click listener reads from this field when it runs.
 */
List<Game> game;Game item1=null;
/**
 * Per-round state: coins starts at 100 and deletionsLeft is the number of wrong answers that may
 * still be removed; GameMain resets both.
 */
int coins = 100;int deletionsLeft = 2;int perc= 0;
/**
 * cat selects which rows getGameData returns and defaults to 1 when the intent has no "id" extra.
 */
int cat;DatabaseHelper dbHelper;
    InterstitialAd mInterstitialAd;NativeExpressAdView adView;
    InterstitialAd mInterstitialAd2;

    private RewardedVideoAd mAd;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);


    }
    /**
     * Loading is enough to display this ad, because the listener set in onCreate calls show from
     * onAdLoaded.
     */
    private void requestNewInterstitial2() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd2.loadAd(adRequest);
    }
    private void loadRewardedVideoAd() {
        mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // FullScreen Ads
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");


        // The rewarded video instance reports to this activity's RewardedVideoAdListener methods,
        // which are all empty.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing from onAdLoaded means every completed load appears at once, so each
                // delete click, which loads mInterstitialAd2, can put up a full-screen ad.
                mInterstitialAd.show();
            }
        });
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd2.show();
            }
        });








    title_tv = findViewById(R.id.tv_tile);
    score_tv = findViewById(R.id.tv_score);
    gameImg_iv = findViewById(R.id.iv_gameimg);
    scratchView = findViewById(R.id.scratch_view);
    answer1_cv = findViewById(R.id.cv_answer1);
    answer2_cv = findViewById(R.id.cv_answer2);
    answer3_cv = findViewById(R.id.cv_answer3);
    answer4_cv = findViewById(R.id.cv_answer4);
    answer1_tv = findViewById(R.id.tv_answer1);
    answer2_tv = findViewById(R.id.tv_answer2);
    answer3_tv = findViewById(R.id.tv_answer3);
    answer4_tv = findViewById(R.id.tv_answer4);
    delete_ll = findViewById(R.id.ll_del);
    next_ll = findViewById(R.id.ll_next);


    //Native express ad
    adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_ID")
                .build();
        adView.loadAd(request);

        cat = getIntent().getIntExtra("id", 1);
        dbHelper = new DatabaseHelper(getApplicationContext(),getFilesDir().getAbsolutePath());
        game = dbHelper.getGameData(cat);
        long seed = System.nanoTime();
        // A nanoTime seed gives a different order per launch, so GameMain(0) below starts at a
        // random entry rather than the first database row.
        Collections.shuffle(game, new Random(seed));
        // Shows the stored score before the first round starts.
        updateScore();
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/sabrina.otf");
        title_tv.setTypeface(tf);
        scratchView.setMaxPercent(35);
        scratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
                // perc keeps the last reported progress so a correct tap can subtract it; for
                // example, 20 percent erased gives 100 - 20 = 80 coins.
                perc = percent;
            }

            @Override
            public void onCompleted(View view) {

            }
        });
        GameMain(0);

    }




    /**
     * Starts a round for index i, which must be within game. Each redraw loop below only ends once
     * it finds a new index with an id other than item1's, so game needs at least three such
     * entries. setOnClickListener replaces the earlier listeners, so only one set is active after
     * repeated calls.
     */
    private void GameMain(final int i) {
        scratchView.setMaxPercent(35);
         deletionsLeft = 2;
        coins = 100;
        perc = 0;
        //create array from unique picks
        final List<Game> games = new ArrayList<>();
     item1 = game.get(i);



        games.add(item1);
        gameImg_iv.setImageResource(item1.getImgId());
        // Each index is drawn so its game's id differs from the question's id, and drawn again
        // while it repeats an earlier index, so the three picks are unique.
        int rn1 = getRandomNumber(item1.getId());
        int rn2 = getRandomNumber(item1.getId());
        while (rn2 == rn1){
            rn2 = getRandomNumber(item1.getId());
        }
        int rn3 = getRandomNumber(item1.getId());
        while (rn3 == rn1 || rn3 == rn2){
            rn3 = getRandomNumber(item1.getId());
        }
        Game item2 = game.get(rn1);
        if(item2.getId() == item1.getId()){
            item2 = game.get(rn1+1);
        }
        Game item3 = game.get(rn2);
        if(item3.getId() == item1.getId()){
            item3 = game.get(rn2+1);
        }
        Game item4 = game.get(rn3);
        if(item4.getId() == item1.getId()){
            item4 = game.get(rn3+1);
        }

        games.add(item2);
        games.add(item3);
        games.add(item4);

        //shuffle the list
        long seed = System.nanoTime();
        // Shuffling the four options keeps the correct answer from always landing on the first
        // card.
        Collections.shuffle(games, new Random(seed));
        //set text for the answers

        answer1_cv.setVisibility(View.VISIBLE);answer2_cv.setVisibility(View.VISIBLE);
        answer3_cv.setVisibility(View.VISIBLE);answer4_cv.setVisibility(View.VISIBLE);
        // The cards were made visible again just above because deleteAnswer hides removed cards
        // with INVISIBLE.
        answer1_tv.setText(games.get(0).getAnswer());
        answer2_tv.setText(games.get(1).getAnswer());
        answer3_tv.setText(games.get(2).getAnswer());
        answer4_tv.setText(games.get(3).getAnswer());
        //wait for a click to handle the answer
        answer1_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleRes compares text only, so a wrong option that has the same answer text as
                // item1 would also count as correct.
                boolean b =  handleRes(item1,answer1_tv.getText().toString());
             if(b){
                 scratchView.clear();
                 // For example, 35 percent scratched gives 65 coins passed to
                 // dbHelper.updateScore. updateScore then reads the stored score back for display,
                 // not coins itself.
                 coins = 100 - getPercent();
                 updateScore();
                 dbHelper.updateScore(coins);
                 updateScore();
                 // On a right answer the other three cards turn red. The tapped card keeps its
                 // current colour, which the next button sets to green.
                 answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));

             }else{ scratchView.clear();
                 answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 String s2 = answer2_tv.getText().toString();
                 String s3 = answer3_tv.getText().toString();
                 String s4 = answer4_tv.getText().toString();
                 String answer = item1.getAnswer();
                 if(answer.equals(s2)){
                     answer2_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                 }else{
                     answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 }
                 if(answer.equals(s3)){
                     answer3_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                 }else{
                     answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 }
                 if(answer.equals(s4)){
                     answer4_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                 }else{
                     answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                 }

             }
                // Once an answer is given, the delete button is replaced by next until the next
                // button calls hideNext.
                showNext();
            }
        });
        // This listener follows the same flow as the first card's with the cards swapped. Here s2
        // holds card 1's text, so the green or red checks map s2 to answer1_cv.
        answer2_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b =  handleRes(item1,answer2_tv.getText().toString());
                if(b){
                    scratchView.clear();
                    coins = 100 - getPercent();
                    updateScore();
                    dbHelper.updateScore(coins);
                    updateScore();
                    answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));

                }else{ scratchView.clear();
                    answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    String s2 = answer1_tv.getText().toString();
                    String s3 = answer3_tv.getText().toString();
                    String s4 = answer4_tv.getText().toString();
                    String answer = item1.getAnswer();
                    if(answer.equals(s2)){
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s3)){
                        answer3_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s4)){
                        answer4_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }

                }
                showNext();
            }
        });
        // This listener follows the same flow as the first card's, with s3 holding card 1's text
        // and mapped to answer1_cv.
        answer3_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b =  handleRes(item1,answer3_tv.getText().toString());
                if(b){
                    scratchView.clear();
                    coins = 100 - getPercent();
                    updateScore();
                    dbHelper.updateScore(coins);
                    updateScore();
                    answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));

                }else{ scratchView.clear();
                    answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    String s2 = answer2_tv.getText().toString();
                    String s3 = answer1_tv.getText().toString();
                    String s4 = answer4_tv.getText().toString();
                    String answer = item1.getAnswer();
                    if(answer.equals(s2)){
                        answer2_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s3)){
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s4)){
                        answer4_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                }
                showNext();
            }
        });
        // This listener follows the same flow as the first card's, with s4 holding card 1's text
        // and mapped to answer1_cv.
        answer4_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b =  handleRes(item1,answer4_tv.getText().toString());
                if(b){
                    scratchView.clear();
                    coins = 100 - getPercent();
                    updateScore();
                    dbHelper.updateScore(coins);
                    updateScore();
                    answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));

                }else{ scratchView.clear();
                    answer4_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    String s2 = answer2_tv.getText().toString();
                    String s3 = answer3_tv.getText().toString();
                    String s4 = answer1_tv.getText().toString();
                    String answer = item1.getAnswer();
                    if(answer.equals(s2)){
                        answer2_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer2_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s3)){
                        answer3_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer3_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                    if(answer.equals(s4)){
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                    }else{
                        answer1_cv.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    }
                }
                showNext();
            }
        });
        delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewInterstitial2();
                // The click passes the current question so deleteAnswer never hides the card with
                // the correct text.
                deleteAnswer(item1);
            }
        });
        // The next index is drawn from the whole list with no record of earlier picks, so a
        // question can come up again.
        next_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletionsLeft = 2;
                Random randomGenerator = new Random();
                int i = randomGenerator.nextInt(game.size());
                scratchView.reset();
                hideNext();
                // Colours persist from the last answer, so all four cards are set back to green
                // before the new round.
                answer1_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                answer2_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                answer3_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                answer4_cv.setCardBackgroundColor(Color.parseColor("#00ff04"));
                GameMain(i);
            }
        });

    }

    /**
     * The share of the scratch layer erased in this round, as the listener set in onCreate last
     * reported it; GameMain sets perc back to 0.
     */
    private int getPercent() {
        return perc;
    }



    /**
     * The match is an exact, case-sensitive String.equals against the entry's answer.
     */
    private boolean handleRes(Game item, String clickedStr) {
        String answer = item.getAnswer();
        if(answer.equals(clickedStr)){
            return true;

        }else{
            return false;
        }


    }

    /**
     * Passing -1 accepts any index. Otherwise indexes are drawn until one holds an entry whose id
     * differs from id, and the loop has no exit if no such entry exists.
     */
    private int getRandomNumber(int id) {
        //random index of a game whose id differs from the given one
        Random randomGenerator = new Random();
        if(id != -1){
            boolean shuffling = true;
            while (shuffling){
                int i = randomGenerator.nextInt(game.size());
                Game g = game.get(i);
                if(g.getId() != id){
                    return i;
                }
            }
        }else{
            return randomGenerator.nextInt(game.size());
        }
        return 0;
    }

    /**
     * The displayed score always comes from dbHelper.getScore, so it shows whatever updateScore
     * stored.
     */
    private void updateScore() {
    int score = dbHelper.getScore();
        score_tv.setText(String.valueOf(score));
    }




    /**
     * showNext and hideNext keep exactly one of the delete and next buttons visible.
     */
    private void showNext() {
        next_ll.setVisibility(View.VISIBLE);
        delete_ll.setVisibility(View.GONE);
    }
    private void hideNext() {
        delete_ll.setVisibility(View.VISIBLE);
        next_ll.setVisibility(View.GONE);


    }

    /**
     * Hides at most one wrong option per call, chosen at random among the answers still shown.
     * deletionsLeft is reset to 2 each round.
     */
    private void deleteAnswer(Game item1) {
        // deletionsLeft starts at 2 in each round, so the third delete click in a round shows the
        // toast instead.
        if(deletionsLeft > 0){
            List<TextView> listTxt = new ArrayList<>();
            listTxt.add(answer1_tv);listTxt.add(answer2_tv);listTxt.add(answer3_tv);listTxt.add(answer4_tv);
            long seed = System.nanoTime();
            // Shuffling the four text views makes the first hideable wrong card a random one.
            Collections.shuffle(listTxt, new Random(seed));
            for (int i=0;i<listTxt.size();i++){
                    TextView c = listTxt.get(i);
                // isShown is false once the card holding the text is INVISIBLE, so cards removed
                // earlier are skipped.
                if(c.isShown()){
                    boolean b = handleRes(item1,c.getText().toString());
                    if(!b){
                        ((CardView)c.getParent().getParent()).setVisibility(View.INVISIBLE);
                        deletionsLeft--;
                      // Returning right after the first hide limits each click to a single
                      // removal.
                      return;
                    }
                }
            }
        }else{
            Toast.makeText(getApplicationContext(),"You Can't Delete More Than One Answer",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The rewarded video callbacks are empty, so a reward changes no score or state.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onResume() {
        // The rewarded video instance is resumed, paused and destroyed along with the activity's
        // own lifecycle.
        mAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(this);
        super.onDestroy();
    }

}
