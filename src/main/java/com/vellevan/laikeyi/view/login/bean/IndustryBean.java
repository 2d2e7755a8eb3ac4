/*
 * Holds a company entry (company id, industry name, a code string) plus an icon resource id that
 * getImageId derives from the industry name. The setters store values as given. getImageId both
 * computes the icon and writes it into imageId, so a value from setImageId survives only for
 * industry names the switch does not list.
 */
package com.vellevan.laikeyi.view.login.bean;

import android.text.TextUtils;

import com.vellevan.laikeyi.R;

public class IndustryBean {

    private String company_id;
    private String industry;
    private String exp_code;
    private int imageId;

    public String getCompany_id() {
        return company_id;
    }

    public String getExp_code() {
        return exp_code;
    }

    /**
     * Returns 0 whenever industry is null or empty, whatever imageId holds. Otherwise it returns
     * the mapped mipmap for a listed name: "电梯行业", for example, yields R.mipmap.ic_dt_tiylogin and
     * overwrites the stored imageId.
     */
    public int getImageId() {
        if (!TextUtils.isEmpty(industry)) {
            // Unknown industries keep the previously set image
            switch (industry) {
                case "畜牧行业":
                    imageId = R.mipmap.ic_pig_tiylogin;
                    break;
                case "暖通行业":
                    imageId = R.mipmap.ic_nuant_tiylogin;
                    break;
                case "电梯行业":
                    imageId = R.mipmap.ic_dt_tiylogin;
                    break;
                // Both of these names map to the same icon.
                case "缝制设备行业":
                case "制衣行业":
                    imageId = R.mipmap.ic_clo_tiylogin;
                    break;
                case "照明行业":
                    imageId = R.mipmap.ic_lighting_tiylogin;
                    break;
                case "电气行业":
                    imageId = R.mipmap.ic_elc_tiylogin;
                    break;
                default:
                    break;
            }
            return imageId;
        }
        return 0;
    }

    public String getIndustry() {
        return industry;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setExp_code(String exp_code) {
        this.exp_code = exp_code;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
