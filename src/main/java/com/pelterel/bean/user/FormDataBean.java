/*
 * Holds one quiz question with its type and its AnswerBean choices, each an int id and a name.
 * Both levels are Serializable, so a whole question can be stored in an Intent or Bundle extra.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 领证试题
 */
public class FormDataBean implements Serializable {
    private String question;
    private String type;
    private List<AnswerBean> answer;

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class AnswerBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
