/*
 * Groups names under one initial letter for the adapter's rows; getNameList returns the live list,
 * so callers add names directly into it, and getLetter gives the letter as a one-character string.
 */
package com.norvomex.main.activity.preheat;

import java.util.ArrayList;
import java.util.List;

class EnglishNameBean {
    private char letter;
    private int index;
    private List<String> names = new ArrayList<>();

    private EnglishNameBean() {
    }

    public EnglishNameBean(char letter) {
        this.letter = letter;
    }

    public List<String> getNameList() {
        return names;
    }

    public String getLetter() {
        return "" + letter;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }
}
