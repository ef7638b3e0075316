package app.model;

import android.nfc.FormatException;

import app.sync.FieldKey;
import app.sync.SyncRecord;
import app.text.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A question of a game or quiz (table question). The parsers fill it from JSON by column name.
 */
public final class Question extends SyncRecord {
    public final QuestionTableBase schema;
    /** The same table and values under the names the screens read them by. */
    public final QuestionTableBase columns = (QuestionTableBase) table, keys = columns, fields = columns;
    public final HashMap<FieldKey, Object> data = values;

    public Question() {
        // QuestionTable.instance must already be constructed.
        super(QuestionTable.instance);
        this.schema = (QuestionTableBase) this.table;
    }

    public final Long getId() {
        return (Long) getValue(this.schema.primaryKey);
    }

    /**
     * The question type code (6 several images, 7 image areas, ...).
     */
    public final Integer getType() {
        return (Integer) values.get(schema.typeKey);
    }

    /**
     * The question's category (category_id), as a one-element list; empty when it is not stored.
     */
    public final ArrayList<Category> getCategories() {
        ArrayList<Category> list = new ArrayList<>();
        Long categoryId = (Long) values.get(schema.categoryIdKey);
        Category category = categoryId == null ? null : (Category) QuestionCategorySchema.instance.findRecord(categoryId);
        if (category != null) {
            list.add(category);
        }
        return list;
    }

    public final String getAnswer1() {
        return (String) values.get(schema.answer1Key);
    }

    public final String getAnswer2() {
        return (String) values.get(schema.answer2Key);
    }

    public final String getAnswer3() {
        return (String) values.get(schema.answer3Key);
    }

    public final String getAnswer4() {
        return (String) values.get(schema.answer4Key);
    }

    /**
     * The non-empty answers in order; answer1 is the correct one.
     */
    public final ArrayList<String> getAnswers() {
        ArrayList<String> answers = new ArrayList<>();
        for (String answer : new String[]{getAnswer1(), getAnswer2(), getAnswer3(), getAnswer4()}) {
            if (!StringUtils.isEmpty(answer)) {
                answers.add(answer);
            }
        }
        return answers;
    }

    public final String getCorrectAnswer() {
        return getAnswer1();
    }

    public final String getWrongAnswer1() {
        return getAnswer2();
    }

    public final String getWrongAnswer2() {
        return getAnswer3();
    }

    public final String getWrongAnswer3() {
        return getAnswer4();
    }

    /**
     * For image-area questions the correct answer holds the correct area; null when it is not an
     * area.
     */
    public final PercentRect getCorrectArea() {
        try {
            return new PercentRect(getAnswer1());
        } catch (FormatException e) {
            return null;
        }
    }

    public final String getMediaUrl() {
        return (String) values.get(schema.mediaUrlKey);
    }

    public final String getImageUrl() {
        return (String) values.get(schema.imageUrlKey);
    }

    public final String getHint() {
        return (String) values.get(schema.hintKey);
    }

    public final boolean hasHint() {
        return !StringUtils.isEmpty(getHint());
    }

    public final boolean isFreeText() {
        return Boolean.TRUE.equals(values.get(schema.freeTextKey));
    }

    public final boolean hasActionButton() {
        return Boolean.TRUE.equals(values.get(schema.actionButtonKey));
    }

    public final boolean showsCorrectAnswer() {
        return Boolean.TRUE.equals(values.get(schema.showCorrectAnswerKey));
    }

    /** The poll's answer records (answer_poll rows linked to this question), loaded on first use. */
    public ArrayList answerRecords;

    public final ArrayList getAnswerRecords() {
        if (answerRecords == null) {
            answerRecords = getId() == null ? new ArrayList()
                    : SessionHolder.instance.findAllBy(SessionHolder.instance.idField, getId());
        }
        return answerRecords;
    }

    /** The correct answer of a free-text question, whose length bounds the typed answer. */
    public final String getAnswer() {
        return getAnswer1();
    }

    /** The answers to show, a new list that the caller may shuffle. */
    public final ArrayList<String> getOptions() {
        return getAnswers();
    }

    public final ArrayList<String> getAnswerOptions() {
        return getAnswers();
    }

    public final Integer getQuestionType() {
        return getType();
    }

    /** The kind of each answer of an image question (answerN_type): 0 an image, else a text. */
    public final Integer getAnswerImageType(int index) {
        FieldKey[] keys = {schema.answer1TypeKey, schema.answer2TypeKey, schema.answer3TypeKey, schema.answer4TypeKey};
        Integer type = (Integer) values.get(keys[index - 1]);
        return type == null ? 0 : type;
    }
}
