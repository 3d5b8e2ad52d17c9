/*
 * Builds download URLs for stored files and fetches image file metadata from a file server. The
 * server's base address is the SYSTEMCFG entry "file.host", read from LocalCache without flushing.
 * fullURL only assembles a string, while getImgFileInfo sends an HTTP GET and turns the JSON reply
 * into a map of FileInfoDTO keyed by file id. The two methods share nothing but the injected
 * LocalCache and keep no state between calls.
 */
package com.galderel.hub.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.hub.dto.FileInfoDTO;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FileService {

    private static final Logger log = LoggerFactory.getLogger(FileService.class);

    /**
     * Sent as the source query parameter on every URL that fullURL builds.
     */
    private static final String SOURCE_CS = "CS";

    @Resource
    private LocalCache localCache;

    public String fullURL(String uri, String sid) {
        if (null == uri) return null;

        if (uri.matches("^https?:.*")) {
            return uri;
        }

        String prefix = this.localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "file.host");

        return new StringBuilder()
                .append(prefix)
                .append("/")
                .append(uri)
                .append("?source=")
                .append(FileService.SOURCE_CS)
                .append("&sid=")
                .append(sid)
                .toString();
    }

    public Map<Long, FileInfoDTO> getImgFileInfo(String ids) {
        if (log.isDebugEnabled()) log.debug("enter method, ids:{}", ids);

        // No ids gives null, but a failed remote call gives an empty map, so callers can tell
        // "nothing asked" apart from "nothing found".
        if (null == ids || ids.isEmpty()) return null;

        ids = ids.trim();
        // Only one trailing comma is stripped: " 1,2, " becomes "1,2", but "1,2,," becomes "1,2,".
        ids = ids.replaceAll(",$", "");

        if (ids.isEmpty()) return null;

        String url = this.localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "file.host");
        url += "/api/1.0.0/File/getImgById";

        Map<String, String> params = new HashMap<>();
        params.put("fileId", ids);

        if (log.isDebugEnabled()) {
            log.debug("request url:{}", url);
            log.debug("request params:{}", params);
        }

        Map<Long, FileInfoDTO> ret = new HashMap<>();
        String str = null;

        try {
            str = HttpClientUtils.doGet(url, params);

            if (log.isDebugEnabled()) log.debug("response:{}", str);

            JSONObject json = JSON.parseObject(str);

            if ("1".equals(json.getString("status"))) {
                if (null != json.get("data")) {//空返回值情况
                    JSONArray arr = json.getJSONArray("data");

                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject j = arr.getJSONObject(i);

                        FileInfoDTO dto = new FileInfoDTO();
                        dto.setId(j.getLong("id"));
                        dto.setUserId(j.getString("user_id"));
                        dto.setUri(j.getString("uri"));
                        dto.setType(j.getString("type"));
                        dto.setExtension(j.getString("extension"));
                        // Entries are keyed by id, so a repeated id keeps the last array element.
                        ret.put(dto.getId(), dto);
                    }
                }
            } else {
                log.error("get file imgage file error, response:{}", str);
            }
        } catch (Exception ex) {
            // Any failure ends up here, including a reply that is not a JSON object; entries
            // already added stay in the returned map.
            log.error("get file api error, url:{}", url);
            log.error("get file api error, params: {}", params);
            log.error("get file api error, respones: {}", str);
            log.error("get file api error", ex);
        }

        if (log.isDebugEnabled()) log.debug("exit method, return:{}", ret);

        return ret;
    }
}
