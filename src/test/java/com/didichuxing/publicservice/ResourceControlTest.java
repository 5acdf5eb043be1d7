/*
 * Checks two parts of resource control: the factory that maps a show type code to its fragment
 * class, and the parsing of one combined-resource entry from its JSON. byType wraps a type and a
 * resource with a link in a bundle and passes it to the factory, so each case differs only in the
 * type code. The parsing test covers a full entry, a missing message and a missing data key.
 */
package com.didichuxing.publicservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.fragments.AssetBasicFragment;
import com.didichuxing.publicservice.resourcecontrol.fragments.AssetListViewFragment;
import com.didichuxing.publicservice.resourcecontrol.fragments.AssetPopwindowFragment;
import com.didichuxing.publicservice.resourcecontrol.fragments.AssetSplashViewFragment;
import com.didichuxing.publicservice.resourcecontrol.fragments.AssetWebviewFragment;
import com.didichuxing.publicservice.resourcecontrol.pojo.CombinedResources;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceControlTest {

    /**
     * Each call builds its own bundle with the type code and a serialized Resource carrying a
     * fixed link.
     */
    private static AssetBasicFragment byType(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ConstantUtils.EXTRA_RESOURCE_TYPE, type);
        Resource resource = new Resource();
        resource.link = "https://example.invalid/promo";
        bundle.putSerializable(ConstantUtils.EXTRA_RESOURCE, resource);
        return AssetBasicFragment.creatFragmentByCode(bundle);
    }

    @Test
    public void eachShowTypeGivesItsFragment() {
        // Codes 1001 to 1004 map in turn to list, splash, pop-up and web fragments.
        assertTrue(byType(1001) instanceof AssetListViewFragment);
        assertTrue(byType(1002) instanceof AssetSplashViewFragment);
        assertTrue(byType(1003) instanceof AssetPopwindowFragment);
        AssetBasicFragment web = byType(1004);
        assertTrue(web instanceof AssetWebviewFragment);
        // The created fragment exposes the bundle's resource through its resource field.
        assertEquals("https://example.invalid/promo", web.resource.link);
        // An unknown code such as 0 and a null bundle both give null rather than throwing.
        assertNull(byType(0));
        assertNull(AssetBasicFragment.creatFragmentByCode(null));
    }

    @Test
    public void originResourceParsesStatusAndData() throws JSONException {
        // OriginResource is an inner class, so it needs an enclosing CombinedResources instance.
        CombinedResources.OriginResource resource = new CombinedResources().new OriginResource(
                new JSONObject("{\"ret\":{\"code\":0},\"data\":\"[1,2]\"}"));
        assertEquals(0, resource.status.code);
        // ret has no msg key, so the message becomes an empty string.
        assertEquals("", resource.status.msg);
        // data is kept as the raw string "[1,2]" and not parsed into an array.
        assertEquals("[1,2]", resource.data);
        try {
            new CombinedResources().new OriginResource(new JSONObject("{\"ret\":{\"code\":0}}"));
            // Reached only if the constructor accepts the entry without data.
            fail();
        } catch (JSONException expected) {
            // data is required
        }
    }
}
