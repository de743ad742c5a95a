/*
 * A question row holds its text, an answer number and a list of options. greenDAO stores the list
 * as one text column through OptionsConverter, which turns it into JSON on write and back into a
 * List on read.
 */
package com.pelvolix.aq.redpag.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 问答题目。Gson fills it from aq.json by field name; answer is the 1-based index into options.
 */
@Entity
public class QAEntity {

    @Id(autoincrement = true)
    private Long id;

    private String question;

    private int answer;

    /**
     * Because columnType is String, the list never gets its own table; reordering the options
     * changes which option answer points to.
     */
    @Convert(converter = OptionsConverter.class, columnType = String.class)
    private List<String> options;

    public QAEntity(Long id, String question, int answer, List<String> options) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.options = options;
    }

    public QAEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * 选项列表以JSON文本存入一列
     */
    public static class OptionsConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the List<String> type that erasure would
            // drop, so Gson builds strings rather than its default element types.
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // As a round trip example, the list ["A","B"] is stored as the text ["A","B"].
            return new Gson().toJson(entityProperty);
        }
    }
}
