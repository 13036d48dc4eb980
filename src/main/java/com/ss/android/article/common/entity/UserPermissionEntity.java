package com.ss.android.article.common.entity;

import java.io.Serializable;

/**
 * Gson holder of a nested object of the server JSON; no field of it is read yet.
 */
public class UserPermissionEntity implements Serializable {
}
