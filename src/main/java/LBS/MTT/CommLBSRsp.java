/*
 * Holds a flat record of twenty values, ten ints defaulting to -1 and ten strings defaulting to
 * empty, and moves it to and from the JCE tagged binary format. writeTo emits each field under a
 * fixed tag from 0 to 19, and readFrom reads the same tags back in the same ascending order, so
 * the tag numbers in the two methods must stay paired. Both constructors route every value through
 * the setters. equals compares all twenty fields, clone makes a field-by-field copy, and display
 * renders the fields with their names as text.
 */
package LBS.MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommLBSRsp extends JceStruct implements Cloneable {

    /**
     * Ints start at -1 and strings at empty, so a fresh object serializes these placeholders
     * rather than omitting them; for example, writeTo on a new instance emits tag 0 with -1 and
     * tag 1 with an empty string.
     */
    public int iRange = -1;

    public String strProvince = "";

    public String strCity = "";

    public String strDistrict = "";

    public String strTown = "";

    public String strRoad = "";

    public String strPremises = "";

    public int iDistrictCode = -1;

    public String sCountry = "";

    public String sOper = "";

    public int iCountry = -1;

    public int iProvince = -1;

    public int iCity = -1;

    public int iOper = -1;

    public int iType = -1;

    public int iCreditLevel = -1;

    public int iOperMnc = -1;

    public String sAPN = "";

    public String strProvinceCN = "";

    public int iOperType = -1;

    /**
     * Passes each field's own initializer value back through its setter, so the instance ends with
     * the same -1 and empty-string defaults as the field declarations.
     */
    public CommLBSRsp() {
        setIRange(this.iRange);
        setStrProvince(this.strProvince);
        setStrCity(this.strCity);
        setStrDistrict(this.strDistrict);
        setStrTown(this.strTown);
        setStrRoad(this.strRoad);
        setStrPremises(this.strPremises);
        setIDistrictCode(this.iDistrictCode);
        setSCountry(this.sCountry);
        setSOper(this.sOper);
        setICountry(this.iCountry);
        setIProvince(this.iProvince);
        setICity(this.iCity);
        setIOper(this.iOper);
        setIType(this.iType);
        setICreditLevel(this.iCreditLevel);
        setIOperMnc(this.iOperMnc);
        setSAPN(this.sAPN);
        setStrProvinceCN(this.strProvinceCN);
        setIOperType(this.iOperType);
    }

    /**
     * Sets all twenty fields from the arguments in tag order; strings are stored as given,
     * including null, and a null string later makes writeTo skip that field's tag.
     */
    public CommLBSRsp(int iRange, String strProvince, String strCity, String strDistrict,
            String strTown, String strRoad, String strPremises, int iDistrictCode,
            String sCountry, String sOper, int iCountry, int iProvince, int iCity, int iOper,
            int iType, int iCreditLevel, int iOperMnc, String sAPN, String strProvinceCN,
            int iOperType) {
        setIRange(iRange);
        setStrProvince(strProvince);
        setStrCity(strCity);
        setStrDistrict(strDistrict);
        setStrTown(strTown);
        setStrRoad(strRoad);
        setStrPremises(strPremises);
        setIDistrictCode(iDistrictCode);
        setSCountry(sCountry);
        setSOper(sOper);
        setICountry(iCountry);
        setIProvince(iProvince);
        setICity(iCity);
        setIOper(iOper);
        setIType(iType);
        setICreditLevel(iCreditLevel);
        setIOperMnc(iOperMnc);
        setSAPN(sAPN);
        setStrProvinceCN(strProvinceCN);
        setIOperType(iOperType);
    }

    /**
     * Returns the name without the leading LBS package segment that fullClassName includes.
     */
    public String className() {
        return "MTT.CommLBSRsp";
    }

    public String fullClassName() {
        return "LBS.MTT.CommLBSRsp";
    }

    public int getIRange() {
        return this.iRange;
    }

    public void setIRange(int iRange) {
        this.iRange = iRange;
    }

    public String getStrProvince() {
        return this.strProvince;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public String getStrCity() {
        return this.strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrDistrict() {
        return this.strDistrict;
    }

    public void setStrDistrict(String strDistrict) {
        this.strDistrict = strDistrict;
    }

    public String getStrTown() {
        return this.strTown;
    }

    public void setStrTown(String strTown) {
        this.strTown = strTown;
    }

    public String getStrRoad() {
        return this.strRoad;
    }

    public void setStrRoad(String strRoad) {
        this.strRoad = strRoad;
    }

    public String getStrPremises() {
        return this.strPremises;
    }

    public void setStrPremises(String strPremises) {
        this.strPremises = strPremises;
    }

    public int getIDistrictCode() {
        return this.iDistrictCode;
    }

    public void setIDistrictCode(int iDistrictCode) {
        this.iDistrictCode = iDistrictCode;
    }

    public String getSCountry() {
        return this.sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public String getSOper() {
        return this.sOper;
    }

    public void setSOper(String sOper) {
        this.sOper = sOper;
    }

    public int getICountry() {
        return this.iCountry;
    }

    public void setICountry(int iCountry) {
        this.iCountry = iCountry;
    }

    public int getIProvince() {
        return this.iProvince;
    }

    public void setIProvince(int iProvince) {
        this.iProvince = iProvince;
    }

    public int getICity() {
        return this.iCity;
    }

    public void setICity(int iCity) {
        this.iCity = iCity;
    }

    public int getIOper() {
        return this.iOper;
    }

    public void setIOper(int iOper) {
        this.iOper = iOper;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getICreditLevel() {
        return this.iCreditLevel;
    }

    public void setICreditLevel(int iCreditLevel) {
        this.iCreditLevel = iCreditLevel;
    }

    public int getIOperMnc() {
        return this.iOperMnc;
    }

    public void setIOperMnc(int iOperMnc) {
        this.iOperMnc = iOperMnc;
    }

    public String getSAPN() {
        return this.sAPN;
    }

    public void setSAPN(String sAPN) {
        this.sAPN = sAPN;
    }

    public String getStrProvinceCN() {
        return this.strProvinceCN;
    }

    public void setStrProvinceCN(String strProvinceCN) {
        this.strProvinceCN = strProvinceCN;
    }

    public int getIOperType() {
        return this.iOperType;
    }

    public void setIOperType(int iOperType) {
        this.iOperType = iOperType;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check makes null and any other type return false before the cast; after
        // it, every one of the twenty fields must match through JceUtil.equals for the result to
        // be true.
        if (!(o instanceof CommLBSRsp)) {
            return false;
        }
        CommLBSRsp t = (CommLBSRsp) o;
        return JceUtil.equals(this.iRange, t.iRange) && JceUtil.equals(this.strProvince, t.strProvince) && JceUtil.equals(this.strCity, t.strCity) && JceUtil.equals(this.strDistrict, t.strDistrict) && JceUtil.equals(this.strTown, t.strTown) && JceUtil.equals(this.strRoad, t.strRoad) && JceUtil.equals(this.strPremises, t.strPremises) && JceUtil.equals(this.iDistrictCode, t.iDistrictCode) && JceUtil.equals(this.sCountry, t.sCountry) && JceUtil.equals(this.sOper, t.sOper) && JceUtil.equals(this.iCountry, t.iCountry) && JceUtil.equals(this.iProvince, t.iProvince) && JceUtil.equals(this.iCity, t.iCity) && JceUtil.equals(this.iOper, t.iOper) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iCreditLevel, t.iCreditLevel) && JceUtil.equals(this.iOperMnc, t.iOperMnc) && JceUtil.equals(this.sAPN, t.sAPN) && JceUtil.equals(this.strProvinceCN, t.strProvinceCN) && JceUtil.equals(this.iOperType, t.iOperType);
    }

    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, so every instance gets the same hash code
        // whatever its fields hold, which still keeps equal objects at equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone; because the fields are ints and immutable strings, the
     * copy can be changed without affecting the original.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        // The class implements Cloneable, so super.clone does not throw here; o would stay null
        // only if it did.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Ints are written unconditionally and strings only when non-null, so a null string leaves its
     * tag out of the stream while an int always appears, even at -1. Tags rise from 0 to 19 in
     * field order, and readFrom relies on the same numbers.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRange, 0);
        if (this.strProvince != null) {
            _os.write(this.strProvince, 1);
        }
        if (this.strCity != null) {
            _os.write(this.strCity, 2);
        }
        if (this.strDistrict != null) {
            _os.write(this.strDistrict, 3);
        }
        if (this.strTown != null) {
            _os.write(this.strTown, 4);
        }
        if (this.strRoad != null) {
            _os.write(this.strRoad, 5);
        }
        if (this.strPremises != null) {
            _os.write(this.strPremises, 6);
        }
        // Int tags 7 and 10 through 16 are interleaved with the string tags so that the stream
        // stays in ascending tag order.
        _os.write(this.iDistrictCode, 7);
        if (this.sCountry != null) {
            _os.write(this.sCountry, 8);
        }
        if (this.sOper != null) {
            _os.write(this.sOper, 9);
        }
        _os.write(this.iCountry, 10);
        _os.write(this.iProvince, 11);
        _os.write(this.iCity, 12);
        _os.write(this.iOper, 13);
        _os.write(this.iType, 14);
        _os.write(this.iCreditLevel, 15);
        _os.write(this.iOperMnc, 16);
        if (this.sAPN != null) {
            _os.write(this.sAPN, 17);
        }
        if (this.strProvinceCN != null) {
            _os.write(this.strProvinceCN, 18);
        }
        _os.write(this.iOperType, 19);
    }

    /**
     * Reads every tag as optional. Each int read passes the field's current value as the fallback,
     * so a missing int tag keeps what the object already held, such as -1 on a fresh instance.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setIRange(_is.read(this.iRange, 0, false));
        setStrProvince(_is.readString(1, false));
        setStrCity(_is.readString(2, false));
        setStrDistrict(_is.readString(3, false));
        setStrTown(_is.readString(4, false));
        setStrRoad(_is.readString(5, false));
        setStrPremises(_is.readString(6, false));
        setIDistrictCode(_is.read(this.iDistrictCode, 7, false));
        setSCountry(_is.readString(8, false));
        setSOper(_is.readString(9, false));
        setICountry(_is.read(this.iCountry, 10, false));
        setIProvince(_is.read(this.iProvince, 11, false));
        setICity(_is.read(this.iCity, 12, false));
        setIOper(_is.read(this.iOper, 13, false));
        setIType(_is.read(this.iType, 14, false));
        setICreditLevel(_is.read(this.iCreditLevel, 15, false));
        setIOperMnc(_is.read(this.iOperMnc, 16, false));
        // String tags resume at 17 after the run of int tags 10 to 16; the read order must mirror
        // the ascending order that writeTo uses.
        setSAPN(_is.readString(17, false));
        setStrProvinceCN(_is.readString(18, false));
        setIOperType(_is.read(this.iOperType, 19, false));
    }

    /**
     * Appends each field under its own name at the given indent level, in declaration order, to
     * the caller's builder; it produces text only and does not touch the binary form.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRange, "iRange");
        _ds.display(this.strProvince, "strProvince");
        _ds.display(this.strCity, "strCity");
        _ds.display(this.strDistrict, "strDistrict");
        _ds.display(this.strTown, "strTown");
        _ds.display(this.strRoad, "strRoad");
        _ds.display(this.strPremises, "strPremises");
        _ds.display(this.iDistrictCode, "iDistrictCode");
        _ds.display(this.sCountry, "sCountry");
        _ds.display(this.sOper, "sOper");
        _ds.display(this.iCountry, "iCountry");
        _ds.display(this.iProvince, "iProvince");
        _ds.display(this.iCity, "iCity");
        _ds.display(this.iOper, "iOper");
        _ds.display(this.iType, "iType");
        _ds.display(this.iCreditLevel, "iCreditLevel");
        _ds.display(this.iOperMnc, "iOperMnc");
        _ds.display(this.sAPN, "sAPN");
        _ds.display(this.strProvinceCN, "strProvinceCN");
        _ds.display(this.iOperType, "iOperType");
    }
}
