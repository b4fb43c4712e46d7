package com.tencent.CloudService.CloudObserver;

/**
 * 
 * 服务层的观察者模式，有一个基本观察者接口
 * 
 * */

public interface CloudObserverBase {

}
