/*
 * Robolectric unit tests of three things: BaseUtil's ad filtering and phone check, saving and
 * reading an object through CacheServerResponse in the application context, and SwitchButton's
 * state changes and listener calls. Each test builds its own inputs and checks results directly,
 * with no shared state.
 */
package com.dalvenex.forum.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The runner supplies the application context that the cache and SwitchButton tests need.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Builds an ad with only its id and type set, which is all that getAdvFromType reads here.
     */
    private static AdvBean.Adbean ad(String id, String type) {
        AdvBean.Adbean ad = new AdvBean.Adbean();
        ad.setId(id);
        ad.setType(type);
        return ad;
    }

    @Test
    public void adsAreChosenByTypeInTheirOrder() {
        AdvBean bean = new AdvBean();
        bean.setList(Arrays.asList(ad("1", "9"), ad("2", "13"), ad("3", "9")));

        // Of three ads, the two of type "9" come back in list order: ids 1 then 3.
        List<AdvBean.Adbean> banner = BaseUtil.getAdvFromType(bean, "9");
        assertEquals(2, banner.size());
        assertEquals("1", banner.get(0).getId());
        assertEquals("3", banner.get(1).getId());
        // isList answers true for null and for the result when no ad matches or the bean is null,
        // and false for the two-ad list.
        assertTrue(BaseUtil.isList(BaseUtil.getAdvFromType(bean, "27")));
        assertTrue(BaseUtil.isList(BaseUtil.getAdvFromType(null, "9")));
        assertTrue(BaseUtil.isList(null));
        assertFalse(BaseUtil.isList(banner));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // Rejected cases: a leading 2, ten digits, twelve digits, a letter, and null.
        assertTrue(BaseUtil.IsTelephone("13800000002"));
        assertFalse(BaseUtil.IsTelephone("23800000002"));
        assertFalse(BaseUtil.IsTelephone("1380000000"));
        assertFalse(BaseUtil.IsTelephone("138000000021"));
        assertFalse(BaseUtil.IsTelephone("1380000000a"));
        assertFalse(BaseUtil.IsTelephone(null));
    }

    @Test
    public void cachedObjectsComeBackAndMissingOnesAreNull() {
        Context context = RuntimeEnvironment.getApplication();
        BootBean boot = new BootBean();
        boot.setTotal_page(3);
        BootBean.SettingBean setting = new BootBean.SettingBean();
        setting.setColor("2B8CE8");
        boot.setSetting_Bean(setting);

        // saveObject reports true, and the read-back copy keeps both the page count and the nested
        // setting's color.
        assertTrue(CacheServerResponse.saveObject(context, CacheConstants.BOOTBEAN, boot));
        BootBean back = (BootBean) CacheServerResponse.readObject(context, CacheConstants.BOOTBEAN);
        assertEquals(3, back.getTotal_page());
        assertEquals("2B8CE8", back.getSetting_Bean().getColor());
        // A key never saved in this test reads back as null.
        assertNull(CacheServerResponse.readObject(context, CacheConstants.ADVBEAN));
    }

    @Test
    public void switchTapFlipsAndTellsButSetStateDoesNotTell() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        final List<String> told = new ArrayList<>();
        button.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                told.add("on");
            }

            @Override
            public void toggleToOff(View view) {
                told.add("off");
            }
        });
        // A click moves the state from 1 to 4, and the next click moves it back.
        assertEquals(1, button.getState());
        button.performClick();
        assertEquals(4, button.getState());
        button.performClick();
        assertEquals(1, button.getState());
        // setState changes the state to 4 but does not call the listener, so only the two clicks
        // are recorded.
        button.setState(true);
        assertEquals(4, button.getState());
        assertEquals(Arrays.asList("on", "off"), told);
    }
}
