/*
 * Stand-in for the ConvenientBanner library's CBViewHolderCreator: makes one Holder per banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
