/*
 * Android creates this Application subclass once per process, before any activity. onCreate loads
 * two fonts from assets, builds a Config bound to the application, logs device information, stores
 * the screen density and fills a string lookup table. Other classes read the public fields
 * straight off this instance, so until onCreate has finished they hold only their defaults: null
 * typefaces, a density of 0 and an empty table. The server addresses and ports are plain public
 * strings, so any holder of the instance can read or replace them.
 */
package com.fenlevex.ecloud;

import android.app.Application;
import android.graphics.Typeface;

import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.Util;

import java.util.HashMap;

public class CloudApplication extends Application {
    private static final String TAG = "CloudApplication";
    /**
     * Created in onCreate with the application as its context; nothing else in this class reads it
     * afterwards.
     */
    private Config mConfig = null;
    /**
     * Filled from Util.DeviceResolution using the application context, and stays 0 until onCreate
     * runs.
     */
    public int gDensityDpi;
    /**
     * Loaded once at start-up so every view can share the same two instances instead of reading
     * the font files from assets again.
     */
    public Typeface mMedTypeface, mBoldTypeface;
    /**
     * Created when the field is initialised, so it is never null, but it stays empty until
     * setTempTable runs at the end of onCreate; both keys and values are strings, so a lookup must
     * match the key text exactly.
     */
    public HashMap<String, String> HashMapTempObj = new HashMap<String, String>();

    /*
      ##############################################################
            static   app   info.
      ##############################################################
    */
    public String APP_ID = "Commercial";

    /**
     * The port is kept apart from the host, as its own string, rather than inside the address.
     */
    public String HOST_URL = "https://server.example";

    public String URL_PORT = "8443";

    /**
     * A second port kept for relay traffic; it is paired with the same HOST_URL, since no relay
     * host is defined here.
     */
    public String RELAY_URL_PORT = "8610";

    /**
     * A separate host and port pair for testing; nothing in onCreate switches between it and
     * HOST_URL.
     */
    public String TEST_HOST_URL =  "https://203.0.113.10 ";
    public String TEST_URL_PORT = "8443";


    @Override
    public void onCreate() {
        // Calls through to the framework first, so the base Application set-up is done before any
        // of the work below.
        super.onCreate();
        Log.w(TAG, "@@@@@@@@@@@@@@@@@@ Start GlobalApplication @@@@@@@@@@@@@@@@@@@@@@@@@@");
        // Each font file must be present in the assets folder; Typeface.createFromAsset throws
        // when it is missing, so a missing file stops start-up here.
        mMedTypeface = Typeface.createFromAsset(getAssets(), "LGESDGothicNeo2Med.ttf");
        mBoldTypeface = Typeface.createFromAsset(getAssets(), "LGESDGothicNeo2Bold.ttf");
        // Config is given the Application rather than an activity, so what it holds lives as long
        // as the process and is not tied to a screen that can be destroyed.
        mConfig = new Config(this);

        Util.DeviceInfo();
        // getApplicationContext is used here, so the value comes from the process-wide context
        // rather than any single screen.
        gDensityDpi =  Util.DeviceResolution(getApplicationContext());
        // Filled last; none of the steps above read the table.
        setTempTable();
    }

    // Maps temperature keys to their converted display values.
    protected void setTempTable() {
        // Each key has one decimal digit, such as "1210.0" or "-110.0", so "37" will not match the
        // "37.0" entry; a string from Double.toString, such as "37.0" for 37.0, has this form.
        // Calling this method again just puts the same pairs back and the map does not grow.
        HashMapTempObj.put("1210.0","2210");
        HashMapTempObj.put("224.0","437");
        HashMapTempObj.put("184.0","365");
        HashMapTempObj.put("163.0","327");
        HashMapTempObj.put("150.0","302");
        HashMapTempObj.put("140.0","284");
        HashMapTempObj.put("132.0","271");
        HashMapTempObj.put("126.0","258");
        HashMapTempObj.put("120.0","249");
        HashMapTempObj.put("115.0","239");
        HashMapTempObj.put("111.0","233");
        HashMapTempObj.put("108.0","226");
        HashMapTempObj.put("104.0","221");
        HashMapTempObj.put("101.0","215");
        HashMapTempObj.put("99.0","210");
        HashMapTempObj.put("96.0","205");
        HashMapTempObj.put("94.0","202");
        HashMapTempObj.put("92.0","198");
        HashMapTempObj.put("90.0","194");
        HashMapTempObj.put("88.0","190");
        HashMapTempObj.put("86.0","186");
        HashMapTempObj.put("84.0","185");
        HashMapTempObj.put("82.0","181");
        HashMapTempObj.put("81.0","178");
        HashMapTempObj.put("80.0","176");
        HashMapTempObj.put("79.0","175");
        HashMapTempObj.put("78.0","173");
        HashMapTempObj.put("77.0","170");
        HashMapTempObj.put("76.0","169");
        HashMapTempObj.put("75.0","167");
        HashMapTempObj.put("74.0","166");
        HashMapTempObj.put("73.0","164");
        HashMapTempObj.put("72.0","162");
        HashMapTempObj.put("71.0","160");
        HashMapTempObj.put("70.0","158");
        HashMapTempObj.put("69.0","156");
        HashMapTempObj.put("68.0","154");
        HashMapTempObj.put("67.0","152");
        HashMapTempObj.put("66.0","150");
        HashMapTempObj.put("65.0","149");
        HashMapTempObj.put("64.0","148");
        HashMapTempObj.put("63.0","146");
        HashMapTempObj.put("62.0","145");
        HashMapTempObj.put("61.0","143");
        // Not every half step has an entry: "60.5" and "57.5" are here but "59.5" and "58.5" are
        // not, so get("59.5") returns null and callers must handle that.
        HashMapTempObj.put("60.5","141");
        HashMapTempObj.put("60.0","140");
        HashMapTempObj.put("59.0","138");
        HashMapTempObj.put("58.0","137");
        HashMapTempObj.put("57.5","135");
        HashMapTempObj.put("57.0","134");
        HashMapTempObj.put("56.0","132");
        HashMapTempObj.put("55.0","131");
        HashMapTempObj.put("54.0","130");
        HashMapTempObj.put("53.5","129");
        HashMapTempObj.put("53.0","128");
        HashMapTempObj.put("52.0","126");
        HashMapTempObj.put("51.5","125");
        HashMapTempObj.put("51.0","124");
        HashMapTempObj.put("50.5","123");
        HashMapTempObj.put("50.0","122");
        HashMapTempObj.put("49.0","120");
        HashMapTempObj.put("48.5","119");
        HashMapTempObj.put("48.0","118");
        HashMapTempObj.put("47.5","117");
        HashMapTempObj.put("47.0","116");
        HashMapTempObj.put("46.5","115");
        HashMapTempObj.put("46.0","114");
        HashMapTempObj.put("45.0","113");
        HashMapTempObj.put("44.0","112");
        HashMapTempObj.put("43.5","111");
        HashMapTempObj.put("43.0","110");
        HashMapTempObj.put("42.5","109");
        HashMapTempObj.put("42.0","108");
        HashMapTempObj.put("41.5","107");
        HashMapTempObj.put("41.0","106");
        HashMapTempObj.put("40.5","105");
        HashMapTempObj.put("40.0","104");
        HashMapTempObj.put("39.5","103");
        HashMapTempObj.put("39.0","102");
        HashMapTempObj.put("38.5","101");
        HashMapTempObj.put("38.0","100");
        HashMapTempObj.put("37.5","99");
        HashMapTempObj.put("37.0","98");
        HashMapTempObj.put("36.5","97");
        HashMapTempObj.put("36.0","96");
        HashMapTempObj.put("35.0","95");
        HashMapTempObj.put("34.0","94");
        HashMapTempObj.put("33.5","93");
        HashMapTempObj.put("33.0","92");
        HashMapTempObj.put("32.5","91");
        HashMapTempObj.put("32.0","90");
        HashMapTempObj.put("31.5","89");
        HashMapTempObj.put("31.0","88");
        HashMapTempObj.put("30.5","87");
        HashMapTempObj.put("30.0","86");
        HashMapTempObj.put("29.5","85");
        HashMapTempObj.put("29.0","84");
        HashMapTempObj.put("28.5","83");
        HashMapTempObj.put("28.0","82");
        HashMapTempObj.put("27.5","81");
        HashMapTempObj.put("27.0","80");
        HashMapTempObj.put("26.5","79");
        HashMapTempObj.put("26.0","78");
        HashMapTempObj.put("25.0","77");
        HashMapTempObj.put("24.0","76");
        HashMapTempObj.put("23.5","75");
        HashMapTempObj.put("23.0","74");
        HashMapTempObj.put("22.5","73");
        HashMapTempObj.put("22.0","72");
        HashMapTempObj.put("21.5","71");
        HashMapTempObj.put("21.0","70");
        HashMapTempObj.put("20.5","69");
        HashMapTempObj.put("20.0","68");
        HashMapTempObj.put("19.5","67");
        HashMapTempObj.put("19.0","66");
        HashMapTempObj.put("18.5","65");
        HashMapTempObj.put("18.0","64");
        HashMapTempObj.put("17.5","63");
        HashMapTempObj.put("17.0","62");
        HashMapTempObj.put("16.5","61");
        HashMapTempObj.put("16.0","60");
        HashMapTempObj.put("15.0","59");
        HashMapTempObj.put("14.0","58");
        HashMapTempObj.put("13.5","57");
        HashMapTempObj.put("13.0","56");
        HashMapTempObj.put("12.5","55");
        HashMapTempObj.put("12.0","54");
        HashMapTempObj.put("11.5","53");
        HashMapTempObj.put("11.0","52");
        HashMapTempObj.put("10.5","51");
        HashMapTempObj.put("10.0","50");
        HashMapTempObj.put("9.5","49");
        HashMapTempObj.put("9.0","48");
        HashMapTempObj.put("8.5","47");
        HashMapTempObj.put("8.0","46");
        HashMapTempObj.put("7.5","45");
        HashMapTempObj.put("7.0","44");
        HashMapTempObj.put("6.5","43");
        HashMapTempObj.put("6.0","42");
        HashMapTempObj.put("5.0","41");
        HashMapTempObj.put("4.0","40");
        HashMapTempObj.put("3.5","39");
        HashMapTempObj.put("3.0","38");
        HashMapTempObj.put("2.5","37");
        HashMapTempObj.put("2.0","36");
        HashMapTempObj.put("1.5","35");
        HashMapTempObj.put("1.0","34");
        HashMapTempObj.put("0.5","33");
        // As a worked lookup, get("0.0") returns "32" and get("37.0") returns "98"; the value is
        // text and must be parsed before any arithmetic.
        HashMapTempObj.put("0.0","32");
        HashMapTempObj.put("-1.0","30");
        HashMapTempObj.put("-2.0","28");
        HashMapTempObj.put("-3.0","26");
        HashMapTempObj.put("-4.0","24");
        // Different keys can share a value: "-5.0" and "-6.0" both give "22", and "-18.0" and
        // "-19.0" both give "0", so a value cannot be mapped back to a single key.
        HashMapTempObj.put("-5.0","22");
        HashMapTempObj.put("-6.0","22");
        HashMapTempObj.put("-7.0","20");
        HashMapTempObj.put("-8.0","18");
        HashMapTempObj.put("-9.0","16");
        HashMapTempObj.put("-10.0","14");
        HashMapTempObj.put("-11.0","12");
        HashMapTempObj.put("-12.0","10");
        HashMapTempObj.put("-13.0","8");
        HashMapTempObj.put("-14.0","6");
        HashMapTempObj.put("-15.0","4");
        HashMapTempObj.put("-16.0","4");
        HashMapTempObj.put("-17.0","2");
        HashMapTempObj.put("-18.0","0");
        HashMapTempObj.put("-19.0","0");
        HashMapTempObj.put("-20.0","-2");
        HashMapTempObj.put("-21.0","-4");
        HashMapTempObj.put("-22.0","-6");
        HashMapTempObj.put("-23.0","-8");
        HashMapTempObj.put("-24.0","-10");
        HashMapTempObj.put("-25.0","-12");
        HashMapTempObj.put("-26.0","-14");
        HashMapTempObj.put("-27.0","-14");
        HashMapTempObj.put("-28.0","-16");
        HashMapTempObj.put("-29.0","-18");
        HashMapTempObj.put("-30.0","-20");
        HashMapTempObj.put("-31.0","-22");
        HashMapTempObj.put("-32.0","-24");
        // The steps widen from here down: "-33.0" and "-36.0" have no entry, so looking them up
        // returns null.
        HashMapTempObj.put("-34.0","-28");
        HashMapTempObj.put("-35.0","-30");
        HashMapTempObj.put("-37.0","-32");
        HashMapTempObj.put("-38.0","-34");
        HashMapTempObj.put("-40.0","-38");
        HashMapTempObj.put("-42.0","-42");
        HashMapTempObj.put("-45.0","-48");
        HashMapTempObj.put("-48.0","-52");
        HashMapTempObj.put("-51.0","-58");
        HashMapTempObj.put("-56.0","-68");
        HashMapTempObj.put("-64.0","-82");
        // This is the smallest key; any key below it, or between the listed ones, gets null from
        // the map.
        HashMapTempObj.put("-110.0","-164");
    }

}
