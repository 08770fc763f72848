// Stand-in for a class of the host (Robolectric): its shadow of WallpaperManager names
// android.app.wallpaper.WallpaperDescription, which the SDK 35 framework it runs lacks, so the
// first use of WallpaperManager failed. Nothing here is called; it only lets that shadow load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
