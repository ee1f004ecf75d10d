package com.solravia.android.model;

import java.util.List;

/**
 * MVVM，VM，视图模型接口，分组ViewModel
 */
public interface IGroupViewModel extends IViewModel {
    /**
     * 获取子ViewModel集合
     */
    List<Object> getChildGroupViewModelList();
}
