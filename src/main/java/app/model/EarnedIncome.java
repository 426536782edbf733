/*
 * Mutable holder for one income source with six text fields that all start as empty strings.
 * Nothing is parsed or checked here, so the hire date, gross pay and pay frequency stay exactly
 * the text the setter received.
 */
package app.model;

/**
 * One earned-income source of a low-income household: who earns it, the employer, hire date, type of work, gross pay per check and how often it is paid.
 */
public class EarnedIncome {
    private String nameOfPerson = "";
    private String employer = "";
    /**
     * Kept as the text given; no date format is enforced here.
     */
    private String dateOfHire = "";
    private String typeOfWork = "";
    /**
     * Text, not a number: any sum or yearly total needs it parsed first. An empty string means it
     * has not been set, not zero.
     */
    private String grossPerCheck = "";
    /**
     * Text as given. Nothing here relates it to grossPerCheck, so a per-year figure has to be
     * worked out by the caller.
     */
    private String oftenPaid = "";

    public String getNameOfPerson() {
        return nameOfPerson;
    }

    public void setNameOfPerson(String nameOfPerson) {
        this.nameOfPerson = nameOfPerson;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(String dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    public String getTypeOfWork() {
        return typeOfWork;
    }

    public void setTypeOfWork(String typeOfWork) {
        this.typeOfWork = typeOfWork;
    }

    public String getGrossPerCheck() {
        return grossPerCheck;
    }

    public void setGrossPerCheck(String grossPerCheck) {
        this.grossPerCheck = grossPerCheck;
    }

    public String getOftenPaid() {
        return oftenPaid;
    }

    public void setOftenPaid(String oftenPaid) {
        this.oftenPaid = oftenPaid;
    }
}
