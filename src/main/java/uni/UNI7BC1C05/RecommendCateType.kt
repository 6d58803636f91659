package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

/**
 * 推荐分类结构
 * 用于 cateTypeList 中的“推荐”占位
 */
class RecommendCateType : UTSJSONObject() {
    /**
     * Id 0 marks the recommend entry.
     */
    var id: Number = 0;
    var name: String = "推荐";
}
