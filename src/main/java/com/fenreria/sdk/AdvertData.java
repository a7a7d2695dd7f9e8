/*
 * Holds one ad record that Gson fills from JSON keys such as "impid" and "imptrackers", and lets
 * that record travel as an Android Parcelable. The annotated fields come from Gson. adObject is
 * transient, so Gson skips it and callers attach it through setAdObject. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because parcel data carries no
 * field names. The nested tracker, stat, app and config types follow the same pattern and are
 * written inside the parent's parcel. The extra JSON object and the ad object travel as JSON text
 * and are rebuilt when read.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParser;

/**
 * The fields are package-private and have getters but no setters, apart from adObject. Once Gson
 * or a parcel has filled them, code outside the package can only read them.
 */
public class AdvertData implements Parcelable {
    @com.google.gson.annotations.SerializedName("impid")
    String impId;

    @com.google.gson.annotations.SerializedName("styleid")
    String styleId;

    @com.google.gson.annotations.SerializedName("type")
    String type;

    @com.google.gson.annotations.SerializedName("order_id")
    String orderId;

    @com.google.gson.annotations.SerializedName("sid")
    String sid;

    @com.google.gson.annotations.SerializedName("crid")
    String crid;

    @com.google.gson.annotations.SerializedName("click_id")
    String clickId;

    @com.google.gson.annotations.SerializedName("source")
    String source;

    @com.google.gson.annotations.SerializedName("bill_type")
    String billType;

    /**
     * This is a primitive long, so JSON without "landing_page_version" leaves it at 0, and the
     * parcel always carries a value for it.
     */
    @com.google.gson.annotations.SerializedName("landing_page_version")
    long landingPageVersion;

    /**
     * Keeps an arbitrary nested JSON object in Gson's tree form instead of a typed class. It stays
     * null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("extra")
    com.google.gson.JsonObject extra;

    @com.google.gson.annotations.SerializedName("imptrackers")
    AdImpTracker[] impTrackers;

    @com.google.gson.annotations.SerializedName("clicktrackers")
    String[] clickTrackers;

    @com.google.gson.annotations.SerializedName("config")
    Config config;

    @com.google.gson.annotations.SerializedName("app_ext")
    AppExt appExt;

    @com.google.gson.annotations.SerializedName("entry_stat")
    EntryStat entryStat;

    /**
     * Gson neither reads nor writes this field, but writeToParcel and the Parcel constructor still
     * carry it as JSON text.
     */
    transient AdObjectSerializer adObject;

    public AdvertData() {
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Reads in exactly the order writeToParcel writes: nine strings, the long, extra as text, the
     * tracker array, the string array, the three nested parcelables, then the ad object text.
     * Adding or reordering a field on one side only shifts every later read.
     */
    protected AdvertData(Parcel in) {
        impId = in.readString();
        styleId = in.readString();
        type = in.readString();
        orderId = in.readString();
        sid = in.readString();
        crid = in.readString();
        clickId = in.readString();
        source = in.readString();
        billType = in.readString();
        landingPageVersion = in.readLong();
        String extraStr = in.readString();
        if (extraStr != null) {
            // extra is written as JSON text, so it is parsed back rather than wrapped as a string
            extra = new JsonParser().parse(extraStr).getAsJsonObject();
        }

        // A null array written by writeTypedArray or writeStringArray comes back as null here, not
        // as an empty array.
        impTrackers = in.createTypedArray(AdImpTracker.CREATOR);
        clickTrackers = in.createStringArray();
        // Each nested parcelable is read with its own class's loader. A null written by
        // writeParcelable reads back as null.
        config = in.readParcelable(Config.class.getClassLoader());
        appExt = in.readParcelable(AppExt.class.getClassLoader());
        entryStat = in.readParcelable(EntryStat.class.getClassLoader());

        // The ad object is read last and parsed with styleId. styleId was already filled by the
        // second string read above, so it must stay ahead of this point.
        String adObjectStr = in.readString();
        if (adObjectStr != null) {
            adObject = AdObjectSerializer.fromJson(adObjectStr, styleId);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(impId);
        dest.writeString(styleId);
        dest.writeString(type);
        dest.writeString(orderId);
        dest.writeString(sid);
        dest.writeString(crid);
        dest.writeString(clickId);
        dest.writeString(source);
        dest.writeString(billType);
        dest.writeLong(landingPageVersion);

        // A null extra is written as a null string. The Parcel constructor detects that and leaves
        // extra null instead of parsing it.
        dest.writeString(extra != null ? extra.toString() : null);
        dest.writeTypedArray(impTrackers, flags);
        dest.writeStringArray(clickTrackers);
        dest.writeParcelable(config, flags);
        dest.writeParcelable(appExt, flags);
        dest.writeParcelable(entryStat, flags);

        // Both branches write exactly one string, so the slot layout is the same whether or not an
        // ad object is attached.
        if (adObject != null) {
            dest.writeString(AdObjectSerializer.toJson(adObject));
        } else {
            dest.writeString(null);
        }
    }

    /**
     * Returns 0 because none of the written data holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, including those
     * nested inside other parcels.
     */
    public static final Creator<AdvertData> CREATOR = new Creator<AdvertData>() {
        @Override
        public AdvertData createFromParcel(Parcel in) {
            return new AdvertData(in);
        }

        @Override
        public AdvertData[] newArray(int size) {
            return new AdvertData[size];
        }
    };

    public String getImpId() {
        return impId;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSid() {
        return sid;
    }

    public String getCrid() {
        return crid;
    }

    public String getClickId() {
        return clickId;
    }

    public String getSource() {
        return source;
    }

    public String getBillType() {
        return billType;
    }

    public long getLandingPageVersion() {
        return landingPageVersion;
    }

    public com.google.gson.JsonObject getExtra() {
        return extra;
    }

    public AppExt getAppExt() {
        return appExt;
    }

    public EntryStat getEntryStat() {
        return entryStat;
    }

    public AdImpTracker[] getImpTrackers() {
        return impTrackers;
    }

    public String[] getClickTrackers() {
        return clickTrackers;
    }

    public AdObjectSerializer getAdObject() {
        return adObject;
    }

    /**
     * Attaches the ad object that Gson cannot supply. Whatever is set here is what the next
     * writeToParcel serialises as JSON.
     */
    public void setAdObject(AdObjectSerializer adObject) {
        this.adObject = adObject;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Arrays are printed with deepToString, so their elements appear and a null array prints as
     * "null". appExt and config print in Object's default form, since their classes declare no
     * toString.
     */
    @Override
    public String toString() {
        return "AdvertData("
                + "impid=" + this.getImpId()
                + ", styleId=" + this.getStyleId()
                + ", type=" + this.getType()
                + ", orderId=" + this.getOrderId()
                + ", sid=" + this.getSid()
                + ", crid=" + this.getCrid()
                + ", clickId=" + this.getClickId()
                + ", source=" + this.getSource()
                + ", billType=" + this.getBillType()
                + ", landingPageVersion=" + this.getLandingPageVersion()
                + ", extra=" + this.getExtra()
                + ", imptrackers=" + java.util.Arrays.deepToString(this.getImpTrackers())
                + ", clickTrackers=" + java.util.Arrays.deepToString(this.getClickTrackers())
                + ", config=" + this.getConfig()
                + ", appExt=" + this.getAppExt()
                + ", entryStat=" + this.getEntryStat()
                + ", adObject=" + this.getAdObject()
                + ")";
    }

    /**
     * One impression-tracking entry holding a float, two ints and a URL array. The private fields
     * are set only by Gson or by the Parcel constructor.
     */
    public static class AdImpTracker implements Parcelable {
        @com.google.gson.annotations.SerializedName("imp_min_rate")
        private float impMinRate;

        @com.google.gson.annotations.SerializedName("imp_min_time")
        private int impMinTime;

        @com.google.gson.annotations.SerializedName("imp_dup_time")
        private int impDupTime;

        @com.google.gson.annotations.SerializedName("urls")
        private String[] urls;

        public AdImpTracker() {
        }

        /**
         * Reads the float, the two ints, then the URL array, mirroring writeToParcel below.
         */
        protected AdImpTracker(Parcel in) {
            impMinRate = in.readFloat();
            impMinTime = in.readInt();
            impDupTime = in.readInt();
            urls = in.createStringArray();
        }

        public int getImpDupTime() {
            return impDupTime;
        }

        public float getImpMinRate() {
            return impMinRate;
        }

        public int getImpMinTime() {
            return impMinTime;
        }

        public String[] getUrls() {
            return urls;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(impMinRate);
            dest.writeInt(impMinTime);
            dest.writeInt(impDupTime);
            dest.writeStringArray(urls);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdImpTracker> CREATOR = new Creator<AdImpTracker>() {
            @Override
            public AdImpTracker createFromParcel(Parcel in) {
                return new AdImpTracker(in);
            }

            @Override
            public AdImpTracker[] newArray(int size) {
                return new AdImpTracker[size];
            }
        };

        @Override
        public String toString() {
            return "AdvertData.AdImpTracker("
                    + "impMinRate=" + this.getImpMinRate()
                    + ", impMinTime=" + this.getImpMinTime()
                    + ", impDupTime=" + this.getImpDupTime()
                    + ", urls=" + java.util.Arrays.deepToString(this.getUrls())
                    + ")";
        }
    }

    /**
     * Wraps the single "entry_play" string. This is the only nested type with a setter, so its
     * value can change after parsing.
     */
    public static class EntryStat implements Parcelable {
        @com.google.gson.annotations.SerializedName("entry_play")
        private String entryPlay;

        public EntryStat() {
        }

        protected EntryStat(Parcel in) {
            entryPlay = in.readString();
        }

        public String getEntryPlay() {
            return entryPlay;
        }

        public void setEntryPlay(String entryPlay) {
            this.entryPlay = entryPlay;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(entryPlay);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EntryStat> CREATOR = new Creator<EntryStat>() {
            @Override
            public EntryStat createFromParcel(Parcel in) {
                return new EntryStat(in);
            }

            @Override
            public EntryStat[] newArray(int size) {
                return new EntryStat[size];
            }
        };

        @Override
        public String toString() {
            return "AdvertData.EntryStat(entryPlay=" + this.getEntryPlay() + ")";
        }
    }

    /**
     * Three strings from "bundle", "app_name" and "icon", parcelled in declaration order.
     */
    public static class AppExt implements Parcelable {
        @com.google.gson.annotations.SerializedName("bundle")
        private String bundle;

        @com.google.gson.annotations.SerializedName("app_name")
        private String appName;

        @com.google.gson.annotations.SerializedName("icon")
        private String icon;

        public AppExt() {
        }

        protected AppExt(Parcel in) {
            bundle = in.readString();
            appName = in.readString();
            icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bundle);
            dest.writeString(appName);
            dest.writeString(icon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AppExt> CREATOR = new Creator<AppExt>() {
            @Override
            public AppExt createFromParcel(Parcel in) {
                return new AppExt(in);
            }

            @Override
            public AppExt[] newArray(int size) {
                return new AppExt[size];
            }
        };
    }

    /**
     * Carries the single int "show_time", which is 0 when the key is missing from the JSON.
     */
    public static class Config implements Parcelable {
        @com.google.gson.annotations.SerializedName("show_time")
        private int showTime;

        public Config() {
        }

        protected Config(Parcel in) {
            showTime = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(showTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }
}
