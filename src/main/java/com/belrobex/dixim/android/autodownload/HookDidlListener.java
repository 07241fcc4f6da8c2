/*
 * NameTransformer hook that rewrites each resource URL by delegating to the service's
 * resolveResourceUrl.
 */
package com.belrobex.dixim.android.autodownload;

class HookDidlListener implements NameTransformer {
	final AutoDownloadService	service;

	HookDidlListener(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public String transform(final String resourceUrl) {
		return this.service.resolveResourceUrl(resourceUrl);
	}
}
