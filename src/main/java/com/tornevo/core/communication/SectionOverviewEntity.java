/*
 * Holds one section's result summary: a name, a score, counts of correct, incorrect and
 * unattempted answers with their total, and the time spent on each group with an overall time.
 * Every field is public and also has a getter and setter, so both paths read and write the same
 * state. Values start at an empty string or zero until something sets them.
 */
package com.tornevo.core.communication;

public class SectionOverviewEntity {
    /**
     * Starts as an empty string rather than null, so reads before any set see text, though
     * setSectionName can still store null.
     */
    public String sectionName = "";
    public int score = 0;
    public int correct = 0;
    public int incorrect = 0;
    public int unattempted = 0;
    /**
     * Set on its own, apart from the three counts above; nothing here keeps it equal to correct
     * plus incorrect plus unattempted, e.g. 5, 3 and 2 can sit beside a total left at 0.
     */
    public int total = 0;
    public int correctAnswerTimeConsumed = 0;
    public int wrongAnswerTimeConsumed = 0;
    public int unAttemptedAnswerTimeConsumed = 0;
    /**
     * Likewise not derived from the three time fields; each setter stores its int as given with no
     * range check, so negatives are kept.
     */
    public int totalTimeConsumed = 0;

    public SectionOverviewEntity() {
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(int unattempted) {
        this.unattempted = unattempted;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCorrectAnswerTimeConsumed() {
        return correctAnswerTimeConsumed;
    }

    public void setCorrectAnswerTimeConsumed(int correctAnswerTimeConsumed) {
        this.correctAnswerTimeConsumed = correctAnswerTimeConsumed;
    }

    public int getWrongAnswerTimeConsumed() {
        return wrongAnswerTimeConsumed;
    }

    public void setWrongAnswerTimeConsumed(int wrongAnswerTimeConsumed) {
        this.wrongAnswerTimeConsumed = wrongAnswerTimeConsumed;
    }

    public int getUnAttemptedAnswerTimeConsumed() {
        return unAttemptedAnswerTimeConsumed;
    }

    public void setUnAttemptedAnswerTimeConsumed(int unAttemptedAnswerTimeConsumed) {
        this.unAttemptedAnswerTimeConsumed = unAttemptedAnswerTimeConsumed;
    }

    public int getTotalTimeConsumed() {
        return totalTimeConsumed;
    }

    public void setTotalTimeConsumed(int totalTimeConsumed) {
        this.totalTimeConsumed = totalTimeConsumed;
    }

    @Override
    public String toString() {
        // Only the name is quoted, so a null name prints as 'null' inside the quotes.
        return "SectionOverviewEntity{" +
                "sectionName='" + sectionName + '\'' +
                ", score=" + score +
                ", correct=" + correct +
                ", incorrect=" + incorrect +
                ", unattempted=" + unattempted +
                ", total=" + total +
                ", correctAnswerTimeConsumed=" + correctAnswerTimeConsumed +
                ", wrongAnswerTimeConsumed=" + wrongAnswerTimeConsumed +
                ", unAttemptedAnswerTimeConsumed=" + unAttemptedAnswerTimeConsumed +
                ", totalTimeConsumed=" + totalTimeConsumed +
                '}';
    }
}
