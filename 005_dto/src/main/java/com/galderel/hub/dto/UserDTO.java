package com.galderel.hub.dto;

import com.galderel.hub.common.dto.BaseDto;

import lombok.Data;
import lombok.ToString;

/**
 * 客户
 */
@Data
@ToString
public class UserDTO extends BaseDto {

    private Long userId;
    private String mobile;
    private Integer eduDegree;   //学历
    private Integer marryStatus;     //婚姻状况
    private Integer houseStatus;     //房产情况
    private String frontFiles;   //身份证件正面
    private String backFiles;    //身份证件反面
    private String photos;       //大头照
    
    private String name;           //姓名
    /**
     * Despite the capital I, Lombok generates getIdCard and setIdCard, so getter-based mappers
     * such as Jackson expose this property as idCard.
     */
    private String IdCard;         //身份证号码
    private String ocrAddress;     //身份证信息识别地址
    private String ocrRealName;             //身份证信息识别姓名
    private String ocrGender;      //身份证信息识别性别
    private String ocrNation;             //身份证信息识别民族
    private String ocrBirthday;       //身份证信息识别出生日期
    private String ocrValidityBegin;           //身份证信息识别有效期开始
    private String ocrValidityEnd;           //身份证信息识别有效期结束
    private String ocrCardId;              //身份证信息识别身份证号码
    private String ocrAuthority;      //身份证信息识别签发机关
    
    /**
     * Numbered contact fields come in triples of name, relationship and phone: 1 is the direct
     * relative, 2 the friend.
     */
    private String name1;               //直系亲属联系人1姓名
    private String relationship1;     //直系亲属联系人关系
    private String phone1;             //直系亲属联系人电话
    private String name2;               //朋友联系人姓名
    private String relationship2;  //朋友好友：朋友联系人关系
    private String phone2;             //朋友好友：朋友联系人电话

    
    /*授权信息*/
    private String ip;        //最终IP
    private String idfa;      //客户端终端用户IDFA或安卓设备Android ID
    private String imei;      //移动设备国际识别码
    private String deviceModel;             //手机型号
    private String devicePlatform;             //手机品牌
    private String deviceOs;             //手机版本号
    /**
     * Latitude and longitude are kept as text, so any numeric parsing or range check is left to
     * whoever reads them.
     */
    private String lat;                 //纬度
    private String lng;             //经度
    private String gpsAddress;             //地址信息
    private String apps;                   //终端app的列表
    private String phoneList;              //手机通讯录
    private String callLog;                //手机通话记录
    private Integer zhimaScore;             //芝麻分
    private String zhimaWatchList;             //芝麻白名单
    private String mac;                   //终端mac地址
    private String cid;                    //ip所在地
    
    /*授权信息*/

    //运营信息
    private String addProduct;     //当前产品
    private String addChannel;        //当前渠道
    private String marketChannel;        //市场渠道
    private String productVersion;        //产品版本
    private String networkType;        //网络类型
    private String stage;        //第三方服务阶段判断
    private String isImage;      //芝麻雷达
	
    //补充
    private String email;          //电子邮箱
    private String companyName;    //公司名称
    private String companyTelArea;   //公司电话区号
    private String companyTel;     //公司电话
    private String companyPcd;     //公司所在区
    private String companyAddr;    //公司具体地址
    private Long incomeRankId;   //月收入
    private Long positionId;  //职位id
    private String liveAddrInfo; //居住地址信息
    private String liveAddr; //居住地址
}
