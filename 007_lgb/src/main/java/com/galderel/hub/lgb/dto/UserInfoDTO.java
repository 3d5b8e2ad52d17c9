package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户基本信息
 *
 */
@Data
public class UserInfoDTO implements Serializable {

    /**
     * 姓名
     */
    private String user_name;

    /**
     * 电话号码
     */
    private String user_phone;

    /**
     * 身份证号码
     */
    private String user_idcard;

    /**
     * 贷款用途
     */
    private String loan_use;

    /**
     * 学历
     */
    private String degree;

    /**
     * 身份证号
     */
    private String id_number;

    /**
     * 职业类型
     */
    private String profession_type;

    /**
     * OCR识别匹配度
     */
    private String ocr_score;

    /**
     * 人脸识别活体照片
     */
    private String face_recognition_picture;

    /**
     * 身份证验证照片
     */
    private String id_number_picture;

    /**
     * 身份证正面照片
     */
    private String id_number_z_picture;

    /**
     * 身份证反面照片
     */
    private String id_number_f_picture;

    /**
     * ocr识别姓名
     */
    private String ocr_name;

    /**
     * ocr识别民族
     */
    private String ocr_race;

    /**
     * ocr识别性别
     */
    private String ocr_sex;

    /**
     * ocr识别生日
     */
    private String ocr_birthday;

    /**
     * ocr识别身份证号码
     */
    private String ocr_id_number;

    /**
     * ocr识别地址
     */
    private String ocr_address;

    /**
     * ocr识别签发机关
     */
    private String ocr_issued_by;

    /**
     * ocr识别有效期开始时间
     */
    private String ocr_start_time;

    /**
     * ocr识别有效期结束时间
     */
    private String ocr_end_time;

    /**
     * 家庭信息
     */
    private FamilyInfo family_info;

    /**
     * 家庭信息
     */
    @Data
    public static class FamilyInfo {

        /**
         * 户口所在地
         */
        private String home_areas;

        /**
         * 户籍住址
         */
        private String home_address;

        /**
         * 居住时间
         */
        private String live_time;

        /**
         * 住房类型
         */
        private String house_type;

        /**
         * 常住地区
         */
        private String permanent_areas;

        /**
         * 常住详细地址
         */
        private String permanent_address;
    }
}
