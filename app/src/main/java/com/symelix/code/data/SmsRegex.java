/*
 * Holds the regex strings and keyword lists for pickup-code SMS, in a built-in set and a customer
 * set, plus a divider for multiple codes and a suffix marker. Every getter replaces a null field
 * with an empty list or empty string and stores it, so callers never see null, and changes made to
 * a returned list stay in this object. Setters store the given reference as is, null included, and
 * leave the next getter to repair it. isValid is the only check of whether the object is usable.
 */
package com.symelix.code.data;

import java.util.ArrayList;

public class SmsRegex {
    /**
     * Code patterns have no default; isValid depends on this list alone.
     */
    private ArrayList<String> codeRegexList;
    //收件箱的地址正则
    private ArrayList<String> addressRegexList;
    //收件箱的关键词正则
    private ArrayList<String> labelRegexList;
    //通讯录的号码正则
    private ArrayList<String> phoneRegexList;
    //最低短信进库关键词
    private ArrayList<String> targetSmsKeyWordList;

    //多取件码识别的分隔符
    private String codeDivider = "";

    // 个人取件码正则
    private ArrayList<String> customerCodeRegexList;
    //自定义收信箱的地址正则
    private ArrayList<String> customerAddressRegexList;
    //自定义收信箱的关键词正则
    private ArrayList<String> customerLabelRegexList;
    //自定义通讯录的号码正则
    private ArrayList<String> customerPhoneRegexList;
    // 个人多取件码识别的分隔符
    private String customerCodeDivider = "";
    // 标记
    private String defaultSuffix = "$";

    /**
     * There are no defaults beyond the field initialisers: lists start null, both dividers start
     * empty and defaultSuffix starts as "$".
     */
    public SmsRegex() {
    }

    /**
     * The first call on a null list creates and keeps an empty ArrayList, so items later added
     * through the returned reference are retained.
     */
    public ArrayList<String> getAddressRegexList() {
        if (addressRegexList == null) {
            addressRegexList = new ArrayList<>();
        }
        return addressRegexList;
    }

    public String getCodeDivider() {
        if (codeDivider == null) {
            codeDivider = "";
        }
        return codeDivider;
    }

    public ArrayList<String> getCodeRegexList() {
        if (codeRegexList == null) {
            codeRegexList = new ArrayList<>();
        }
        return codeRegexList;
    }

    public ArrayList<String> getCustomerAddressRegexList() {
        if (customerAddressRegexList == null) {
            customerAddressRegexList = new ArrayList<>();
        }
        return customerAddressRegexList;
    }

    public String getCustomerCodeDivider() {
        if (customerCodeDivider == null) {
            customerCodeDivider = "";
        }
        return customerCodeDivider;
    }

    public ArrayList<String> getCustomerCodeRegexList() {
        if (customerCodeRegexList == null) {
            customerCodeRegexList = new ArrayList<>();
        }
        return customerCodeRegexList;
    }

    public ArrayList<String> getCustomerLabelRegexList() {
        if (customerLabelRegexList == null) {
            customerLabelRegexList = new ArrayList<>();
        }
        return customerLabelRegexList;
    }

    public ArrayList<String> getCustomerPhoneRegexList() {
        if (customerPhoneRegexList == null) {
            customerPhoneRegexList = new ArrayList<>();
        }
        return customerPhoneRegexList;
    }

    /**
     * A suffix set to null comes back as "" rather than the initial "$".
     */
    public String getDefaultSuffix() {
        if (defaultSuffix == null) {
            defaultSuffix = "";
        }
        return defaultSuffix;
    }

    /**
     * Reads the field directly, so it creates no list; null or empty gives false, one pattern or
     * more gives true, and the other lists play no part.
     */
    public boolean isValid() {
        return (codeRegexList != null && !codeRegexList.isEmpty());
    }

    public ArrayList<String> getLabelRegexList() {
        if (labelRegexList == null) {
            labelRegexList = new ArrayList<>();
        }
        return labelRegexList;
    }

    public ArrayList<String> getPhoneRegexList() {
        if (phoneRegexList == null) {
            phoneRegexList = new ArrayList<>();
        }
        return phoneRegexList;
    }

    public ArrayList<String> getTargetSmsKeyWordList() {
        if (targetSmsKeyWordList == null) {
            targetSmsKeyWordList = new ArrayList<>();
        }
        return targetSmsKeyWordList;
    }

    /**
     * Because the caller's list is stored, any later changes the caller makes to it show up here
     * too.
     */
    public void setAddressRegexList(ArrayList<String> addressRegexList) {
        this.addressRegexList = addressRegexList;
    }

    /**
     * Null is accepted here, and getCodeDivider turns it into "".
     */
    public void setCodeDivider(String codeDivider) {
        this.codeDivider = codeDivider;
    }

    public void setCodeRegexList(ArrayList<String> codeRegexList) {
        this.codeRegexList = codeRegexList;
    }

    public void setCustomerAddressRegexList(ArrayList<String> customerAddressRegexList) {
        this.customerAddressRegexList = customerAddressRegexList;
    }

    public void setCustomerCodeDivider(String customerCodeDivider) {
        this.customerCodeDivider = customerCodeDivider;
    }

    public void setCustomerCodeRegexList(ArrayList<String> customerCodeRegexList) {
        this.customerCodeRegexList = customerCodeRegexList;
    }

    public void setCustomerLabelRegexList(ArrayList<String> customerLabelRegexList) {
        this.customerLabelRegexList = customerLabelRegexList;
    }

    public void setCustomerPhoneRegexList(ArrayList<String> customerPhoneRegexList) {
        this.customerPhoneRegexList = customerPhoneRegexList;
    }

    public void setDefaultSuffix(String defaultSuffix) {
        this.defaultSuffix = defaultSuffix;
    }

    public void setLabelRegexList(ArrayList<String> labelRegexList) {
        this.labelRegexList = labelRegexList;
    }

    public void setPhoneRegexList(ArrayList<String> phoneRegexList) {
        this.phoneRegexList = phoneRegexList;
    }

    /**
     * Same rule as the other setters: the reference is kept, and a null is replaced on the next
     * getTargetSmsKeyWordList call.
     */
    public void setTargetSmsKeyWordList(ArrayList<String> targetSmsKeyWordList) {
        this.targetSmsKeyWordList = targetSmsKeyWordList;
    }
}
