/*
 * Builds request descriptors for the endpoints under /mon, /auth, /control and /ems. Each public
 * static method joins getRootUrl() with an endpoint path and a query string, then wraps that URL
 * and an HTTP method constant from HttpsProvider in a new RequestObject. No state is kept between
 * calls, and the base address is read from Config each time, so a configuration change applies to
 * the next request built. Most identifiers are trimmed and appended as they are, while free text
 * and time bounds go through URLEncoder first.
 */
package com.fenlevex.ecloud.network;

import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.sitecondition.CloudSCControlItem;
import com.fenlevex.ecloud.util.CloudKeyString;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Requests {
    private static final String TAG = "Requests";

    /**
     * Percent-encodes a query value with an explicit UTF-8 charset, so "a b/c" becomes "a+b%2Fc".
     * Every Java platform must support UTF-8, so the catch branch is not reached in practice and
     * the encoded text is returned.
     */
    private static String getEncode(String parameter) {
        String enParam = null;
        try {
            enParam = URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return enParam;
    }

    /**
     * Reads the API address, port and version from Config on every call and trims each one, so
     * stray whitespace in stored settings never ends up inside the URL. An address A, port 8443
     * and version v1 give "A:8443/v1", and every builder below appends its endpoint path to this
     * value.
     */
    public static String getRootUrl() {
        final String rootUrl = Config.get(CloudKeyString.API_URL).trim() + ":"
                + Config.get(CloudKeyString.API_URL_PORT).trim()
                + "/" + Config.get(CloudKeyString.API_VERSION).trim();
        return rootUrl;
    }

    public static RequestObject getSiteList(String userId) {
        // The URL is only the root plus the path; no query parameters are added.
        final String url = getRootUrl() + "/mon/getSiteList";
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    /**
     * Identifier arguments are trimmed but not encoded. Calling trim() on a null argument throws
     * NullPointerException, so here and in the builders below every id must be non-null unless
     * that parameter is explicitly tested for null.
     */
    public static RequestObject getGatewayList(final String id_site) {
        final String url = getRootUrl() + "/mon/getGwList?id_site="
                + id_site.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getGroupList(final String id_site,
                                             final String id_gw) {
        final String url = getRootUrl() + "/mon/getGroupList?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    /**
     * This is the paged variant. A page of 1 or more appends "&page=N", so page 3 ends the URL
     * with "&id_gw=G&page=3". A page of 0 or less builds exactly the same URL as the two-argument
     * overload.
     */
    public static RequestObject getGroupList(final String id_site,
                                             final String id_gw, final int page) {
        String url = getRootUrl() + "/mon/getGroupList?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        if (page > 0)
            url += "&page=" + page;
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getIduInfoList(final String id_site,
                                               final String id_gw, final String id_group) {
        final String url = getRootUrl() + "/mon/getIduInfo?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getLogin(final String userId, final String pwd) {
        // Login is sent as POST and logout as DELETE, both under /auth rather than /mon.
        final String url = getRootUrl() + "/auth/login";
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_POST);
    }

    public static RequestObject getLogout() {
        final String url = getRootUrl() + "/auth/logout";
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_DELETE);
    }

    /**
     * Here id_gw is optional: a null or empty value leaves out the &id_gw parameter entirely. The
     * emptiness test runs before trim(), so a gateway made only of spaces still appends "&id_gw="
     * with an empty value.
     */
    public static RequestObject getLoadControl(final String id_site,
                                               final String id_gw) {
        String url = getRootUrl() + "/mon/getLoadControl?id_site="
                + id_site.trim();
        if (id_gw != null && id_gw.length() > 0) {
            url += "&id_gw=" + id_gw.trim();
        }
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getOperateStatus(final String id_site,
                                                 final String id_gw, final String id_group, final String id_odu) {
        final String url = getRootUrl() + "/mon/getOperStatus?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim() + "&id_odu=" + id_odu.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getSearchEquip(final String id_site,
                                               final String id_gw, final String keyword) {
        // The keyword is free text, so it is trimmed and then encoded with the one-argument
        // URLEncoder.encode, which uses the platform default charset. This turns "fan coil" into
        // "fan+coil" and '&' into %26, so the keyword cannot split the query string.
        final String url = getRootUrl() + "/mon/searchEquip?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&keyword="
                + URLEncoder.encode(keyword.trim());
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getEndUserList(final String id_site,
                                               final String id_gw) {
        final String url = getRootUrl() + "/mon/getEndUserList?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getEndUserPrivilege(final String account) {
        final String url = getRootUrl() + "/mon/getEndUserPrivilege?account="
                + account.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getSiteInfo(final String id_site) {
        final String url = getRootUrl() + "/mon/getSiteManagerInfo?id_site="
                + id_site.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDeviceInfo(final String id_site,
                                              final String id_gw, String id_group, String device_type) {
        String url = getRootUrl() + "/mon/getDeviceInfo?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        if (id_group != null && id_group.length() > 0) {
            url += "&id_group=" + id_group.trim();
        }
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    /**
     * This applies the optional id_group test of getLoadControl together with the page rule of the
     * paged getGroupList. With id_group "" and page 2, the query ends "&id_gw=G&page=2".
     */
    public static RequestObject getDeviceInfo(final String id_site,
                                              final String id_gw, String id_group, String device_type,
                                              final int page) {
        String url = getRootUrl() + "/mon/getDeviceInfo?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        if (id_group != null && id_group.length() > 0) {
            url += "&id_group=" + id_group.trim();
        }
        if (page > 0)
            url += "&page=" + page;
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getSchedule(final String id_site,
                                            final String id_gw) {
        final String url = getRootUrl() + "/mon/getSchedule?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getErrorHis(final String id_site,
                                            final String id_gw, final String max_count,
                                            final String language) {
        // max_count and language are strings that are trimmed but not encoded, so a count of "50"
        // arrives as "&max_count=50".
        final String url = getRootUrl() + "/mon/getErrorHis?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&max_count="
                + max_count.trim() + "&language=" + language.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDeviceList(final String id_site,
                                              final String id_gw, String device_type, String id_device_list) {
        // Both list parameters go through getEncode with explicit UTF-8 rather than the
        // one-argument encoder. An id list "1,2" is therefore sent as "1%2C2".
        final String url = getRootUrl() + "/mon/getDeviceList?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&device_type="
                + getEncode(device_type.trim()) + "&id_device_list="
                + getEncode(id_device_list.trim());
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject setControlNormal(
            ArrayList<CloudSCControlItem> items) {
        // This is the only builder in the class that uses the four-argument RequestObject
        // constructor. It passes the control items with the request, tagged API_TYPE_CONTROL, and
        // uses PUT with no query string.
        final String url = getRootUrl() + "/control/normal";
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_PUT, RequestObject.API_TYPE_CONTROL, items);
    }

    public static RequestObject getDeviceControlLogList(final String id_site,
                                                        final String id_gw, final String id_group, String device_type,
                                                        String device_id, final String max_Count) {
        // Every parameter here is required, and none of them is null-checked or encoded.
        final String url = getRootUrl() + "/mon/getDeviceControlHis?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim() + "&device_type=" + device_type.trim()
                + "&id_device=" + device_id.trim() + "&max_count="
                + max_Count.trim();

        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDeviceDriveTimeList(final String id_site,
                                                       final String id_gw, final String id_group, final String device_type,
                                                       final String device_id, final String target_date) {
        // target_date is trimmed but not encoded, unlike the start_time and end_time bounds of the
        // /ems builders.
        final String url = getRootUrl() + "/mon/getDeviceOperHis?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim() + "&device_type=" + device_type.trim()
                + "&id_device=" + device_id.trim() + "&target_date="
                + target_date.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getGroupDeviceList(final String id_site,
                                                   final String id_gw, final String group_list) {
        // Every single quote is removed before encoding. A quoted list "'g1','g2'" becomes
        // "g1,g2", which URLEncoder then sends as "g1%2Cg2".
        String s = group_list.replaceAll("'", "");

        final String url = getRootUrl() + "/mon/getGroupDeviceList?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim()
                + "&id_group_list=" + URLEncoder.encode(s.trim());
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDeviceStatus(final String id_site,
                                                final String id_gw, final String id_group) {
        // This uses the same optional id_group rule as getDeviceInfo: a null or empty group omits
        // the parameter.
        String url = getRootUrl() + "/mon/getDeviceStatus?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        if (id_group != null && id_group.length() > 0)
            url += "&id_group=" + id_group.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDetailAHUInfo(final String id_site,
                                                 final String id_gw, final String id_group, final String id_ahu) {
        final String url = getRootUrl() + "/mon/getDetailAHUInfo?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim() + "&id_ahu=" + id_ahu.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getDetailChillerInfo(final String id_site,
                                                     final String id_gw, final String id_group, final String id_chiller) {
        final String url = getRootUrl() + "/mon/getDetailChillerInfo?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim() + "&id_group="
                + id_group.trim() + "&id_chiller=" + id_chiller.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getSiteCode(final String site_name,
                                            final String site_addr) {
        // Both fields are free text and are encoded with the default-charset URLEncoder, so a
        // space in the site name is sent as '+'.
        final String url = getRootUrl() + "/auth/getSiteCode?site_name="
                + URLEncoder.encode(site_name.trim()) + "&site_addr="
                + URLEncoder.encode(site_addr.trim());
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getSmartPlug(final String id_site,
                                             final String id_gw) {
        final String url = getRootUrl() + "/mon/getSmartPlug?id_site="
                + id_site.trim() + "&id_gw=" + id_gw.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getEnergyStatusInfo(String id_site, String gw_id) {
        // The /ems endpoints name the query parameters site_id and gw_id instead of the id_site
        // and id_gw used under /mon, even though the Java arguments keep the old names.
        final String url = getRootUrl() + "/ems/EnergyStatusInfo?site_id="
                + id_site.trim() + "&gw_id=" + gw_id.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getInsPowerSite(String id_site) {
        final String url = getRootUrl() + "/ems/InstantaneousPowerSite?site_id=" + id_site.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getMonthlyPeakInsPowerSite(String site_id, String start_time, String end_time) {
        // The time bounds are trimmed and then encoded, which turns ':' into %3A and a space into
        // '+'. For example, "10:30" is sent as "10%3A30".
        final String url = getRootUrl() + "/ems/MonthlyPeakInstantaneousPowerSite?site_id=" + site_id.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim());
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getCumulativePowerSite(String id_site, String start_time, String end_time, String unit_time) {
        // unit_time, unlike the two bounds, is appended without encoding. The weather, indoor and
        // occupancy builders below repeat this same four-parameter query, changing only the path.
        final String url = getRootUrl() + "/ems/CumulativePowerSite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getObjectivePowerSite(String id_site) {
        final String url = getRootUrl() + "/ems/ObjectivePowerSite?site_id=" + id_site.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getPowerRate(String site_id, String date, String order) {
        // date and order are trimmed but not encoded, unlike the time bounds of the neighbouring
        // builders.
        final String url = getRootUrl() + "/ems/PowerRate?site_id=" + site_id.trim()
                + "&date=" + date.trim()
                + "&order=" + order.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getWeatherSite(String id_site, String start_time, String end_time, String unit_time) {
        final String url = getRootUrl() + "/ems/WeatherSite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getCurrentWeather(String id_site, String start_time, String end_time, String unit_time) {
        // This query matches getWeatherSite exactly; only the path differs, and it keeps a "get"
        // prefix inside /ems.
        final String url = getRootUrl() + "/ems/getCurrentWeather?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getIndoorTemperatureSite(String id_site, String start_time, String end_time, String unit_time) {
        final String url = getRootUrl() + "/ems/IndoorTemperatureSite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getIndoorHumiditySite(String id_site, String start_time, String end_time, String unit_time) {
        final String url = getRootUrl() + "/ems/IndoorHumiditySite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getIndoorComfortSiteSite(String id_site, String start_time, String end_time, String unit_time) {
        final String url = getRootUrl() + "/ems/IndoorComfortSite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }

    public static RequestObject getOccupancySite(String id_site, String start_time, String end_time, String unit_time) {
        // Like the other range builders, this one sends site_id, start_time, end_time and
        // unit_time in that order.
        final String url = getRootUrl() + "/ems/OccupancySite?site_id=" + id_site.trim()
                + "&start_time=" + URLEncoder.encode(start_time.trim())
                + "&end_time=" + URLEncoder.encode(end_time.trim())
                + "&unit_time=" + unit_time.trim();
        return new RequestObject(url, HttpsProvider.METHOD_TYPE_GET);
    }
}
