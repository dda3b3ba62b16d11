/*
 * Shadows AssetManager.nativeList on SDK 34 and up so that asset listings hold folder names. Each
 * entry from the stock Robolectric listing is cut at its first slash and put in a LinkedHashSet,
 * which drops repeats but keeps first-seen order. So "a/text.html" and "a/b/text.html" both yield
 * a single "a", and an entry with no slash passes through whole.
 */
package com.alnonor.app.constitutionduniger;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * A fix for the test host, not for the app: Robolectric lists the assets of an .ap_ with their
 * whole paths ("a/text.html") where Android lists the names one level down ("a"). This keeps the
 * first path segment of each entry, once each.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {
	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		Set<String> names = new LinkedHashSet<String>();
		for (String entry : ShadowArscAssetManager14.nativeList(ptr, path)) {
			names.add(entry.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}
}
