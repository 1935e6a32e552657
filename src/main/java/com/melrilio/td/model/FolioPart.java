/*
 * Base for installable folio parts such as Article. It adds an installed flag whose setter signals
 * only real changes; LibraryUpdate marks every part of a new folio installed.
 */
package com.melrilio.td.model;

import com.melrilio.td.utils.ModificationKey;

/**
 * A part of a folio that is installed on its own.
 */
public class FolioPart extends ContentImpl<FolioPart> {

    private boolean _installed;

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        boolean old = _installed;
        _installed = installed;
        changed("installed", old, installed);
    }
}
