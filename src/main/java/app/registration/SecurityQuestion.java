/*
 * Mutable bean that pairs a security question's id with its display text. Both fields stay null
 * until set.
 */
package app.registration;

/**
 * A security question the user may pick: its id and its text.
 */
public class SecurityQuestion {

    private String questionId;
    private String question;

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
}
