package cn.ys.zkfl.domain.entity;

/**
 * Body of FqbbAdHttpService.loadAdStatus; nothing reads its fields.
 */
public class AdInfo {
}
