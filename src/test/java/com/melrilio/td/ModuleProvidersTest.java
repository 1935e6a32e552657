/*
 * Tests two providers of ApplicationModule, each on a new module built over the running
 * application. The authentication provider is an EntitlementService by default and a
 * DistributionService once the settings report the content-viewer flag. The image loader's disk
 * cache maps two URIs that differ only in their query string to one entry.
 */
package com.melrilio.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.distribution.DistributionService;
import com.melrilio.td.entitlement.EntitlementService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleProvidersTest {

    private final MainApplication _app = MainApplication.getApplication();

    @Test
    public void authenticationProviderFollowsContentViewerSetting() {
        SettingsService settings = _app.getApplicationGraph().get(SettingsService.class);
        assertTrue(new ApplicationModule(_app).provideAuthenticationProvider(settings) instanceof EntitlementService);
        // The anonymous subclass overrides only the flag, so every other setting still comes from
        // the real resources.
        SettingsService contentViewer = new SettingsService(_app.getResources()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        assertTrue(new ApplicationModule(_app).provideAuthenticationProvider(contentViewer) instanceof DistributionService);
    }

    @Test
    public void imageLoaderDiskCacheIgnoresQuery() {
        ImageLoader loader = new ApplicationModule(_app).provideImageLoader();
        // The same path with v=1 and v=2 must resolve to one cache file; the next check shows that
        // different paths still get different files.
        assertEquals(loader.getDiscCache().get("file:///f/a.png?v=1"), loader.getDiscCache().get("file:///f/a.png?v=2"));
        assertNotEquals(loader.getDiscCache().get("file:///f/a.png"), loader.getDiscCache().get("file:///f/b.png"));
    }
}
