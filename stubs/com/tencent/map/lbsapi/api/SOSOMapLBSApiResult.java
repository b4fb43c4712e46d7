/*
 * Stand-in for the SOSO location SDK (com.tencent.map.lbsapi): one location result, made by
 * SOSOMapLBSApi from a host Location and, where the host has a geocoder, its address.
 */
package com.tencent.map.lbsapi.api;

import java.util.ArrayList;
import java.util.List;

public class SOSOMapLBSApiResult {
    /** 0 for a fix, -1 for none. */
    public int Info = -1;
    public double Latitude;
    public double Longitude;
    public double Altitude;
    public double Accuracy;
    public String Nation;
    public String Province;
    public String City;
    public String District;
    public String Town;
    public String Village;
    public String Street;
    public String StreetNo;
    /** The host has no source of points of interest, so the list stays empty. */
    public List<SOSOMapLBSApiPOI> POIList = new ArrayList<SOSOMapLBSApiPOI>();
}
