package cn.aigestudio.datepicker.cons;

/**
 * 日期选择方式；SINGLE 为每次选中一天。
 */
public enum DPMode {
    SINGLE
}
