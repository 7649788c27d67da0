/*
 * Pairs a word with a count of time left; the word is fixed at construction, and only the count
 * can change afterwards.
 */
package com.pellera.robotplus.common;

public class Word {

    private String word;
    private int timeLeft;

    public Word(String word, int timeLeft) {
        this.word = word;
        this.timeLeft = timeLeft;
    }

    public String getWord() {
        return this.word;
    }

    public int getTimeLeft() {
        return this.timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }
}
