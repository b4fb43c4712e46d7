package com.tencent.common;

public class Const {
	
}
