package com.brasalia.celebrity.guessthecelebrity;

/**
 * One question: the celebrity's name and the drawable that shows the celebrity.
 */
public class Game {
    private final int id;
    private final String answer;
    private final int imgId;

    public Game(int id, String answer, int imgId) {
        this.id = id;
        this.answer = answer;
        this.imgId = imgId;
    }

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public int getImgId() {
        return imgId;
    }
}
