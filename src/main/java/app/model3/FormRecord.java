/*
 * Carries a response payload of 62 fields on top of ServiceResponse, mostly strings. Several
 * strings are kept in encoded form: setEncodedValueN stores SewStringUtils.encodeSew of its
 * argument, and getDecodedValueN returns decodeSew of the stored field. A plain getValueN, where
 * one exists, returns the stored form unchanged. The other fields are copied in and out as given,
 * and the public ones can also be read and written with no accessor at all.
 */
package app.model3;

import api.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.SewStringUtils;

public class FormRecord extends ServiceResponse {

  /**
   * value1 to value35 have no initializer, so their getters return null (or false for the two
   * booleans) until a setter runs.
   */
  private String value1;
  private String value2;
  private String value3;
  private String value4;
  private String value5;
  private String value6;
  private String value7;
  private String value8;
  private String value9;
  private String value10;
  private String value11;
  private String value12;
  private String value13;
  private String value14;
  private String value15;
  private String value16;
  private String value17;
  private String value18;
  private String value19;
  private String value20;
  private String value21;
  private String value22;
  private String value23;
  private String value24;
  /**
   * value25 is private and starts false; it is reached only through getValue25 and setValue25.
   */
  private boolean value25;
  private String value26;
  private String value27;
  private String value28;
  private String value29;
  private String value30;
  /**
   * value31 is public and also has getValue31 and setValue31; a direct assignment and the setter
   * change the same field.
   */
  public boolean value31;
  private String value32;
  private String value33;
  private String value34;
  private String value35;
  /**
   * value36 to value55 are public and start as "" rather than null. A direct assignment skips
   * encodeSew, so getDecodedValueN then decodes exactly the string that was assigned.
   */
  public String value36 = "";
  public String value37 = "";
  public String value38 = "";
  public String value39 = "";
  public String value40 = "";
  public String value41 = "";
  public String value42 = "";
  public String value43 = "";
  public String value44 = "";
  public String value45 = "";
  public String value46 = "";
  public String value47 = "";
  public String value48 = "";
  public String value49 = "";
  public String value50 = "";
  public String value51 = "";
  public String value52 = "";
  public String value53 = "";
  public String value54 = "";
  public String value55 = "";
  /**
   * These private fields start as "", so getValue56 to getValue59, getValue61 and getValue62
   * return "" until set.
   */
  private String value56 = "";
  private String value57 = "";
  private String value58 = "";
  private String value59 = "";
  /**
   * value60 is public, starts as "1" and has no accessor in this class.
   */
  public String value60 = "1";
  private String value61 = "";
  private String value62 = "";

  /**
   * value3 is set only through setEncodedValue3, so this method decodes the encoded form on each
   * call rather than keeping a decoded copy.
   */
  public String getDecodedValue3() {
    return SewStringUtils.decodeSew(value3);
  }

  /**
   * value44 is public, so besides this setter it can be read and written directly.
   */
  public void setValue44(String value) {
    this.value44 = value;
  }

  /**
   * value6 is written only by setEncodedValue6, so this getter returns the encodeSew output (or
   * null), not the argument the caller passed.
   */
  public String getValue6() {
    return value6;
  }

  public String getDecodedValue40() {
    return SewStringUtils.decodeSew(value40);
  }

  public void setValue5(String value5) {
    this.value5 = value5;
  }

  public String getDecodedValue6() {
    return SewStringUtils.decodeSew(value6);
  }

  public boolean getValue31() {
    return value31;
  }

  public void setValue19(String value) {
    this.value19 = value;
  }

  public String getValue53() {
    return value53;
  }

  public boolean getValue25() {
    return value25;
  }

  public void setValue2(String value) {
    this.value2 = value;
  }

  public String getValue11() {
    return value11;
  }

  /**
   * value13 has no plain setter; getValue13 returns the encoded string this stores, and
   * getDecodedValue13 runs decodeSew on it.
   */
  public void setEncodedValue13(String value13) {
    this.value13 = SewStringUtils.encodeSew(value13);
  }

  public void setValue4(String value) {
    this.value4 = value;
  }

  public String getValue18() {
    return value18;
  }

  /**
   * value45 is public, so a direct assignment bypasses this encoding step.
   */
  public void setEncodedValue45(String value45) {
    this.value45 = SewStringUtils.encodeSew(value45);
  }

  public void setEncodedValue46(String value46) {
    this.value46 = SewStringUtils.encodeSew(value46);
  }

  public String getValue12() {
    return value12;
  }

  public void setEncodedValue42(String value42) {
    this.value42 = SewStringUtils.encodeSew(value42);
  }

  public void setValue35(String value) {
    this.value35 = value;
  }

  /**
   * value57 starts as "" and is written only by setEncodedValue57, so this returns either "" or
   * the encoded string.
   */
  public String getValue57() {
    return value57;
  }

  public void setEncodedValue41(String value41) {
    this.value41 = SewStringUtils.encodeSew(value41);
  }

  public void setEncodedValue36(String value36) {
    this.value36 = SewStringUtils.encodeSew(value36);
  }

  public String getDecodedValue57() {
    return SewStringUtils.decodeSew(value57);
  }

  public void setEncodedValue29(String value29) {
    this.value29 = SewStringUtils.encodeSew(value29);
  }

  public void setEncodedValue32(String value32) {
    this.value32 = SewStringUtils.encodeSew(value32);
  }

  public String getValue22() {
    return value22;
  }

  public void setEncodedValue48(String value48) {
    this.value48 = SewStringUtils.encodeSew(value48);
  }

  public void setEncodedValue3(String value3) {
    this.value3 = SewStringUtils.encodeSew(value3);
  }

  public String getValue23() {
    return value23;
  }

  public void setValue58(String value) {
    this.value58 = value;
  }

  /**
   * value43 is public, so besides this setter it can be read directly.
   */
  public void setValue43(String value) {
    this.value43 = value;
  }

  public String getValue20() {
    return value20;
  }

  public void setValue9(String value9) {
    this.value9 = value9;
  }

  public void setEncodedValue40(String value40) {
    this.value40 = SewStringUtils.encodeSew(value40);
  }

  public String getValue21() {
    return value21;
  }

  public void setValue62(String value) {
    this.value62 = value;
  }

  public String getValue26() {
    return value26;
  }

  /**
   * Follows the same pattern as the other encoded setters: the stored value6 is the result of
   * encodeSew, not the argument.
   */
  public void setEncodedValue6(String value) {
    this.value6 = SewStringUtils.encodeSew(value);
  }

  public String getValue49() {
    return value49;
  }

  public void setValue53(String value) {
    this.value53 = value;
  }

  public String getValue59() {
    return value59;
  }

  public void setValue11(String value11) {
    this.value11 = value11;
  }

  public String getValue30() {
    return value30;
  }

  public void setValue18(String value) {
    this.value18 = value;
  }

  public void setValue12(String value) {
    this.value12 = value;
  }

  public String getValue1() {
    return value1;
  }

  public void setEncodedValue57(String value57) {
    this.value57 = SewStringUtils.encodeSew(value57);
  }

  public String getValue52() {
    return value52;
  }

  public void setValue22(String value) {
    this.value22 = value;
  }

  public String getValue16() {
    return value16;
  }

  public void setValue23(String value) {
    this.value23 = value;
  }

  public void setValue20(String value) {
    this.value20 = value;
  }

  public String getValue17() {
    return value17;
  }

  public void setValue21(String value) {
    this.value21 = value;
  }

  public String getValue14() {
    return value14;
  }

  public void setValue26(String value) {
    this.value26 = value;
  }

  public String getValue15() {
    return value15;
  }

  public void setValue49(String value) {
    this.value49 = value;
  }

  public String getValue10() {
    return value10;
  }

  public void setValue59(String value59) {
    this.value59 = value59;
  }

  public String getValue54() {
    return value54;
  }

  public void setValue30(String value) {
    this.value30 = value;
  }

  public String getValue55() {
    return value55;
  }

  public void setValue1(String value1) {
    this.value1 = value1;
  }

  public String getValue50() {
    return value50;
  }

  public void setValue52(String value) {
    this.value52 = value;
  }

  public String getValue27() {
    return value27;
  }

  public void setValue16(String value) {
    this.value16 = value;
  }

  public String getValue37() {
    return value37;
  }

  public void setValue17(String value) {
    this.value17 = value;
  }

  public String getDecodedValue51() {
    return SewStringUtils.decodeSew(value51);
  }

  public void setValue14(String value) {
    this.value14 = value;
  }

  public String getValue33() {
    return value33;
  }

  public void setValue15(String value) {
    this.value15 = value;
  }

  public String getValue47() {
    return value47;
  }

  public void setValue10(String value10) {
    this.value10 = value10;
  }

  public String getValue34() {
    return value34;
  }

  public void setValue54(String value) {
    this.value54 = value;
  }

  public String getValue38() {
    return value38;
  }

  public void setValue55(String value) {
    this.value55 = value;
  }

  public String getValue56() {
    return value56;
  }

  public void setValue50(String value) {
    this.value50 = value;
  }

  public String getValue7() {
    return value7;
  }

  public void setValue27(String value) {
    this.value27 = value;
  }

  public String getValue28() {
    return value28;
  }

  public void setDecodedValue51(String value51) {
    this.value51 = SewStringUtils.decodeSew(value51);
  }

  public String getValue13() {
    return value13;
  }

  public String getDecodedValue28() {
    return SewStringUtils.decodeSew(value28);
  }

  public void setValue33(String value) {
    this.value33 = value;
  }

  public String getDecodedValue13() {
    return SewStringUtils.decodeSew(value13);
  }

  public String getValue24() {
    return value24;
  }

  public void setValue47(String value) {
    this.value47= value;
  }

  public String getDecodedValue45() {
    return SewStringUtils.decodeSew(value45);
  }

  /**
   * Returns "" until setValue61 stores something else.
   */
  public String getValue61() {return value61;}

  /**
   * Writes the same public field that callers can also assign directly.
   */
  public void setValue31(boolean value) {
    this.value31 = value;
  }

  public String getDecodedValue42() { return SewStringUtils.decodeSew(value42); }

  public String getValue8() {
    return value8;
  }

  public void setValue25(boolean value) {
    this.value25 = value;
  }

  public String getDecodedValue41() { return SewStringUtils.decodeSew(value41); }

  public String getValue5() {
    return value5;
  }

  public void setValue34(String value) {
    this.value34 = value;
  }

  public String getValue29() {
    return value29;
  }

  public String getValue19(){
    return value19;
  }

  public void setValue37(String value) {
    this.value37 = value;
  }

  public String getValue2() {
    return value2;
  }

  public void setValue56(String value) {
    this.value56 = value;
  }

  public String getDecodedValue29() {
    return SewStringUtils.decodeSew(value29);
  }

  public String getValue4() {
    return value4;
  }

  public void setValue38(String value) {
    this.value38= value;
  }

  public String getDecodedValue48() { return SewStringUtils.decodeSew(value48); }

  public String getDecodedValue46() {
    return SewStringUtils.decodeSew(value46);
  }

  public void setValue7(String value) {
    this.value7 = value;
  }

  public String getValue58() {
    return value58;
  }

  public String getValue35(){
    return value35;
  }

  /**
   * value28 is written only here, so getValue28 returns the encoded form and getDecodedValue28
   * returns it decoded.
   */
  public void setEncodedValue28(String value28) { this.value28 = SewStringUtils.encodeSew(value28); }

  public String getValue9() {
    return value9;
  }

  public String getDecodedValue36() { return SewStringUtils.decodeSew(value36); }

  public void setValue24(String value) {
    this.value24 = value;
  }

  public String getValue62() {return value62;}

  public String getDecodedValue32() {
    return SewStringUtils.decodeSew(value32);
  }

  public void setValue61(String value) { this.value61 = value; }

  /**
   * Because the only setter for value3 is setEncodedValue3, this returns the encoded string or
   * null, never the text as passed in.
   */
  public String getValue3() {
    return value3;
  }

  public void setValue8(String value) {
    this.value8 = value;
  }
}
