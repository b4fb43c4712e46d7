/*
 * A weather task with scheduled code 4 whose start, restart and get all run the base start.
 * ensureRunning restarts it only when a refresh is asked for and the weather is missing or
 * expired.
 */
package com.tencent.camera.res.timing;

import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.task.TaskBase;
import com.tencent.camera.res.task.TaskHandle;
import com.tencent.camera.tool.Holder;

public abstract class ExpiringResourceTask extends TaskBase implements Holder {
    public ExpiringResourceTask() {
        super(4);
    }

    /** Like the location and pop tasks' peek, the read also starts the weather source. */
    public WeatherInfo peekResource() {
        return ResourceManager.getCommonRes().getWeather();
    }

    public WeatherInfo ensureRunning(boolean refresh) {
        WeatherInfo info = peekResource();
        if (refresh) {
            if (info == null || info.isExpired()) {
                restartTask();
            } else {
                stop();
            }
        }
        return info;
    }

    public WeatherInfo loadResource() {
        // The cached value is read before starting, so the caller gets what existed prior to this
        // start.
        WeatherInfo result = ResourceManager.getCommonRes().getCachedWeather();
        super.start();
        return result;
    }

    public ExpiringResourceTask restartTask() {
        // Calls super.start() directly, because start() is overridden to come back here and would
        // recurse.
        super.start();
        return this;
    }

    @Override
    public TaskBase start() {
        return restartTask();
    }

    @Override
    public TaskHandle restart() {
        return restartTask();
    }

    @Override
    public Object get() {
        return loadResource();
    }

}
