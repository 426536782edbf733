/*
 * Describes one SmartForm field: its control, field key, sort order, module, mandatory flag,
 * template type, collection ID, grid row and column, label, allowed special characters, and
 * registration and child flags. These travel through a Parcel, written and read in the same order
 * by writeToParcel and the Parcel constructor. The section link, parentPosition, mappedField and
 * validatedField are not parcelled, so a copy rebuilt from a Parcel has a null section and both
 * flags set to false. Equality is decided by TCollectionId alone.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartFormFieldBO implements Parcelable {
    public static final Creator<SmartFormFieldBO> CREATOR = new Creator<SmartFormFieldBO>() {
        @Override
        public SmartFormFieldBO createFromParcel(Parcel in) {
            return new SmartFormFieldBO(in);
        }

        @Override
        public SmartFormFieldBO[] newArray(int size) {
            return new SmartFormFieldBO[size];
        }
    };
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * directly.
     */
    int TemplateTypeId;
    private int ControlId;
    private boolean IsFixed;
    private String Field;
    private int SortOrder;
    private int ModuleId;
    private boolean IsMandatory;
    private int TCollectionId;
    private int ColumnNo;
    private int RowNo;
    private String labelName;
    private SmartFormBO smartFormBO;
    /**
     * Declared as Integer rather than int, so it can hold null.
     */
    private Integer parentPosition;
    private boolean isRegistrationField;
    private boolean isChild;
    private String allowedSpecialCharacters;
    /** Filled from the customer's data (account, name, e-mail...), and checked against it. */
    private boolean mappedField;
    private boolean validatedField;

    /**
     * The only constructor. SortOrder, ModuleId, IsMandatory, TCollectionId, ColumnNo and RowNo
     * have no setters and get their values only here.
     */
    protected SmartFormFieldBO(Parcel in) {
        ControlId = in.readInt();
        IsFixed = in.readByte() != 0;
        Field = in.readString();
        SortOrder = in.readInt();
        ModuleId = in.readInt();
        IsMandatory = in.readByte() != 0;
        TemplateTypeId = in.readInt();
        TCollectionId = in.readInt();
        ColumnNo = in.readInt();
        RowNo = in.readInt();
        labelName = in.readString();

        allowedSpecialCharacters = in.readString();
        isRegistrationField = in.readByte() != 0;
        isChild = in.readByte() != 0;
    }

    public String getAllowedSpecialCharacters() {
        return allowedSpecialCharacters;
    }

    public int getControlId() {
        return ControlId;
    }

    public String getField() {
        return Field;
    }

    public String getLabelName() {
        return labelName;
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Two fields match when their TCollectionId values are equal, whatever else differs. For
     * example, two fields that both have collection ID 12 but different labels are equal, so
     * List.contains, indexOf and remove find fields by collection ID.
     */
    public boolean equals(Object obj) {

        return ((SmartFormFieldBO) obj).getTCollectionId() == (this.getTCollectionId());


    }

    public int getRowNo() {
        return RowNo;
    }

    public SmartFormBO getSmartFormBO() {
        return smartFormBO;
    }

    public int getTCollectionId() {
        return TCollectionId;
    }

    public int getTemplateTypeId() {

        return TemplateTypeId;
    }

    public boolean isChild() {
        return isChild;
    }

    public boolean isFixed() {
        return IsFixed;
    }

    public boolean isMandatory() {
        return IsMandatory;
    }

    public boolean isRegistrationField() {
        return isRegistrationField;
    }

    public void setAllowedSpecialCharacters(String allowedSpecialCharacters) {

        this.allowedSpecialCharacters = allowedSpecialCharacters;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public void setControlId(int controlId) {
        ControlId = controlId;
    }

    public void setField(String field) {
        Field = field;
    }

    public void setFixed(boolean fixed) {
        IsFixed = fixed;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setRegistrationField(boolean registrationField) {
        isRegistrationField = registrationField;
    }

    public void setSmartFormBO(SmartFormBO smartFormBO) {
        this.smartFormBO = smartFormBO;
    }

    public void setTemplateTypeId(int templateTypeId) {
        TemplateTypeId = templateTypeId;
    }

    /**
     * The order must mirror the Parcel constructor field for field; changing one without the other
     * shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ControlId);
        dest.writeByte((byte) (IsFixed ? 1 : 0));
        dest.writeString(Field);
        dest.writeInt(SortOrder);
        dest.writeInt(ModuleId);
        dest.writeByte((byte) (IsMandatory ? 1 : 0));
        dest.writeInt(TemplateTypeId);
        dest.writeInt(TCollectionId);
        dest.writeInt(ColumnNo);
        dest.writeInt(RowNo);
        dest.writeString(labelName);
        dest.writeString(allowedSpecialCharacters);
        dest.writeByte((byte) (isRegistrationField ? 1 : 0));
        dest.writeByte((byte) (isChild ? 1 : 0));
    }

    public int getOrder() {
        return SortOrder;
    }

    public boolean isMappedField() {
        return mappedField;
    }

    public void setMappedField(boolean mappedField) {
        this.mappedField = mappedField;
    }

    public boolean isValidatedField() {
        return validatedField;
    }

    public void setValidatedField(boolean validatedField) {
        this.validatedField = validatedField;
    }
}
