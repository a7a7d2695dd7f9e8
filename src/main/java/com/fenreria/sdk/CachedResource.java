package com.fenreria.sdk;

/**
 * A resource the SDK keeps on disk: its key, whether it has been downloaded, and its file's meta
 * data.
 */
public class CachedResource {
    /**
     * Where the resource's file is and when it was last updated (ms since the epoch).
     */
    public static class MetaInfo {
        private final String path;
        private final long updateTime;

        public MetaInfo(String path, long updateTime) {
            this.path = path;
            this.updateTime = updateTime;
        }

        public String getPath() {
            return path;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }

    private final String key;
    private final MetaInfo metaInfo;
    private final boolean downloaded;

    /**
     * All three values are kept as given, null included; nothing is checked.
     */
    public CachedResource(String key, MetaInfo metaInfo, boolean downloaded) {
        this.key = key;
        this.metaInfo = metaInfo;
        this.downloaded = downloaded;
    }

    public String getKey() {
        return key;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public String toString() {
        // Leaves out the meta info, so file paths stay out of this text.
        return "CachedResource(key=" + key + ", downloaded=" + downloaded + ")";
    }
}
