/*
 * Base holder for all link kinds; the manager fills userOpened and, for some kinds, title and
 * subtitle.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

public class DeepLink {

    public Boolean userOpened;
    public String title;
    public String subtitle;

    public DeepLink() {
    }


}
