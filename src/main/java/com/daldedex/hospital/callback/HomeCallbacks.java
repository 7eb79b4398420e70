/*
 * Holds one SuccessCallback subtype for home data, with a separate method for each of three loads:
 * sections, banners and order notifications.
 */
package com.daldedex.hospital.callback;

import com.daldedex.hospital.callback2.SuccessCallback;
import com.daldedex.hospital.entities.BannerEntities;
import com.daldedex.hospital.entities.OrderNotifyEntities;
import com.daldedex.hospital.entities.SectionEntities;

public class HomeCallbacks {
    public interface HomeCallback<T> extends SuccessCallback<T> {
        void onSectionLoaded(SectionEntities section);

        void onBannerLoaded(BannerEntities banner);

        void onOrderNotifyLoaded(OrderNotifyEntities orderNotify);
    }
}
