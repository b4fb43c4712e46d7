package com.tencent.ImageProcessService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.ColorFilter;
import com.valtetor.filter.CropFilter;
import com.valtetor.filter.Curve2DFilter;
import com.valtetor.filter.DepthFilter;
import com.valtetor.filter.DoubleBeautysFilter;
import com.valtetor.filter.FaceBeautyFilter;
import com.valtetor.filter.RotateFilter;
import com.valtetor.filter.ShareFilm_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterStorageTest {

    @Test
    public void aFilterChainComesBackWithItsClassesAndParameters() {
        ColorFilter color = new ColorFilter(5);
        color.setColorTemParam(0.3f, 0.7f);
        BaseFilterDes[] chain = new BaseFilterDes[] { Curve2DFilter.CreateAmaroFilter(), color,
                new DepthFilter(2, 10f, 20f, 30, 5, 0.5f, 0.8f), new RotateFilter(270), new CropFilter(1, 2, 3, 4),
                DoubleBeautysFilter.createFreshBeautyFilter(), (BaseFilterDes) FaceBeautyFilter.createLightWite(),
                new ShareFilm_1() };
        byte[] stored = FilterStorage.serialize(chain);
        BaseFilterDes[] restored = FilterStorage.deserialize(stored);
        assertEquals(chain.length, restored.length);
        for (int i = 0; i < chain.length; i++) {
            assertEquals(chain[i].getClass(), restored[i].getClass());
            assertEquals(chain[i].getName(), restored[i].getName());
        }
        // Every field each class writes is read back: the chain stores to the same bytes again.
        assertArrayEquals(stored, FilterStorage.serialize(restored));
    }
}
