/*
 * Image resource that also carries the GPU filter type to apply; FilterResList sets it when
 * building each entry.
 */
package com.zenritec.collage.template;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBImageRes;

public class LensFilterResource extends WBImageRes {
    private GPUFilterType filterType;

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public GPUFilterType getFilterType() {
        return filterType;
    }
}
