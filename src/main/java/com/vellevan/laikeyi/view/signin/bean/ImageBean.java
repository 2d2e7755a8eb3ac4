/*
 * An item for SignInImgAdapter whose type selects either the add-photo tile or a photo shown from
 * imageUrl.
 */
package com.vellevan.laikeyi.view.signin.bean;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

public class ImageBean implements MultiItemEntity {

    public static final int TYPE_ADD_PHOTO = 10001;
    public static final int TYPE_PHOTO = 10002;
    private String imageUrl;
    private int type;

    /**
     * Leaves type at 0, which is neither TYPE_ADD_PHOTO nor TYPE_PHOTO.
     */
    public ImageBean() {
    }

    public ImageBean(int type) {
        this.type=type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
