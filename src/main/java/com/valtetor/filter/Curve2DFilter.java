package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

/**
 * A colour-curve filter: the 2D curve shader maps each pixel through a curve texture from the raw
 * resources.
 */
public class Curve2DFilter extends BaseFilterDes {
    public Curve2DFilter(String name, int curveResId) {
        super(name, GLSLRender.FILTER_2D_CURVE, curveResId);
    }

    public Curve2DFilter(Parcel in) {
        super(in);
    }

    public static BaseFilterDes CreateWeicoFilm() {
        return new Curve2DFilter("WeicoFilm", R.raw.curve_weicofilm);
    }

    public static BaseFilterDes CreateAmaroFilter() {
        return new Curve2DFilter("AmaroFilter", R.raw.curve_amarofilter);
    }

    public static BaseFilterDes CreateQQTonnychurch() {
        return new Curve2DFilter("QQTonnychurch", R.raw.curve_qqtonnychurch);
    }

    public static BaseFilterDes CreateTonnyTwoPass() {
        return new Curve2DFilter("TonnyTwoPass", R.raw.curve_tonnytwopass);
    }

    public static BaseFilterDes CreateTonnyNostalgic() {
        return new Curve2DFilter("TonnyNostalgic", R.raw.curve_tonnynostalgic);
    }

    public static BaseFilterDes CreateEarlybirdFilter() {
        return new Curve2DFilter("EarlybirdFilter", R.raw.curve_earlybirdfilter);
    }

    public static BaseFilterDes CreateLofiFilter() {
        return new Curve2DFilter("LofiFilter", R.raw.curve_lofifilter);
    }

    public static BaseFilterDes CreateNashvilleFilter() {
        return new Curve2DFilter("NashvilleFilter", R.raw.curve_nashvillefilter);
    }

    public static BaseFilterDes CreateValenciaFilter() {
        return new Curve2DFilter("ValenciaFilter", R.raw.curve_valenciafilter);
    }

    public static BaseFilterDes CreateHudsonFilter() {
        return new Curve2DFilter("HudsonFilter", R.raw.curve_hudsonfilter);
    }

    public static BaseFilterDes CreateWeicoIndigo() {
        return new Curve2DFilter("WeicoIndigo", R.raw.curve_weicoindigo);
    }

    public static BaseFilterDes CreateHefeFilter() {
        return new Curve2DFilter("HefeFilter", R.raw.curve_hefefilter);
    }

    public static BaseFilterDes CreateXproFilter() {
        return new Curve2DFilter("XproFilter", R.raw.curve_xprofilter);
    }

    public static BaseFilterDes CreateWeicoLoft() {
        return new Curve2DFilter("WeicoLoft", R.raw.curve_weicoloft);
    }

    public static BaseFilterDes CreateToasterFilter() {
        return new Curve2DFilter("ToasterFilter", R.raw.curve_toasterfilter);
    }

    public static BaseFilterDes CreateQQ_ROWFILM() {
        return new Curve2DFilter("QQ_ROWFILM", R.raw.curve_qq_rowfilm);
    }

    public static BaseFilterDes CreateWeicoSilver() {
        return new Curve2DFilter("WeicoSilver", R.raw.curve_weicosilver);
    }

    public static BaseFilterDes Create1977Filter() {
        return new Curve2DFilter("1977Filter", R.raw.curve_1977filter);
    }

    public static BaseFilterDes CreateWeicoViolet() {
        return new Curve2DFilter("WeicoViolet", R.raw.curve_weicoviolet);
    }

    public static BaseFilterDes CreateKelvinFilter() {
        return new Curve2DFilter("KelvinFilter", R.raw.curve_kelvinfilter);
    }

    public static BaseFilterDes CreateWeicoMoment() {
        return new Curve2DFilter("WeicoMoment", R.raw.curve_weicomoment);
    }

    public static BaseFilterDes CreateQQTonnybw() {
        return new Curve2DFilter("QQTonnybw", R.raw.curve_qqtonnybw);
    }

    public static BaseFilterDes CreateWaldenFilter() {
        return new Curve2DFilter("WaldenFilter", R.raw.curve_waldenfilter);
    }

    public static BaseFilterDes CreateBrannanFilter() {
        return new Curve2DFilter("BrannanFilter", R.raw.curve_brannanfilter);
    }

    public static BaseFilterDes CreateWeicoBW() {
        return new Curve2DFilter("WeicoBW", R.raw.curve_weicobw);
    }

    public static BaseFilterDes CreateFooDFilter() {
        return new Curve2DFilter("FooDFilter", R.raw.curve_foodfilter);
    }
}
