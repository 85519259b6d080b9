package com.cylalix.download;

/**
 * The same category answer, read only for its lids (includearticleinfo=false).
 */
public class Lids extends NewsTotal {
}
