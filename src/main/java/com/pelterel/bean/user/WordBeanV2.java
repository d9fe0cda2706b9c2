/*
 * Holds one document's name and pdf, plus a selected flag. The flag starts false and is changed
 * with setSelected, so each item in a list keeps its own selection.
 */
package com.pelterel.bean.user;

import java.io.Serializable;

/**
 * 待阅读签署的文书
 */
public class WordBeanV2 implements Serializable {
    private String name;
    private String pdf;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
