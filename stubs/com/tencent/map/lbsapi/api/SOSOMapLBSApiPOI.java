/*
 * Stand-in for the SOSO location SDK (com.tencent.map.lbsapi): a point of interest of a result.
 */
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiPOI {
    public double Latitude;
    public double Longitude;
    public String Catalog;
    public String Name;
}
