/*
 * Checks the AIDL stub for the store's install referrer service in two ways. The first is locally,
 * where asInterface hands back the service object itself. The second is across a binder with no
 * local interface, where asInterface must give a proxy that marshals each call. RemoteBinder
 * carries each parcel to the service's own transact, so one ReferrerService answers both routes
 * and counts every call that reaches it. A second test checks the descriptor returned for
 * INTERFACE_TRANSACTION.
 */
package com.belmevia.client.remote.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

	static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

	/** Stands for the store's referrer service: answers with the request's package, or null. */
	static class ReferrerService extends InstallReferrerService.InstallReferrerStub {
		/**
		 * Counts calls that reach the service, whether direct or through the proxy.
		 */
		int calls;

		@Override
		public Bundle getInstallReferrer(Bundle bundle) {
			calls++;
			if (bundle == null)
				return null;
			Bundle answer = new Bundle();
			answer.putString("install_referrer", "utm_source=" + bundle.getString("package_name"));
			return answer;
		}

		@Override
		public IBinder asBinder() {
			// Returning itself lets asInterface find the local interface and return this same
			// object, as asserted.
			return this;
		}
	}

	/** A binder that is not local: each transaction is handed on to the service. */
	static class RemoteBinder extends Binder {
		/**
		 * A plain Binder has no attached interface, so asInterface cannot unwrap it and builds a
		 * proxy.
		 */
		final ReferrerService service;

		RemoteBinder(ReferrerService service) {
			this.service = service;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// The proxy's marshalled data reaches the stub's own dispatch, which unpacks it and
			// calls getInstallReferrer.
			return service.transact(code, data, reply, flags);
		}
	}

	@Test
	public void asInterfaceAndGetInstallReferrer() throws Exception {
		assertNull(InstallReferrerService.InstallReferrerStub.asInterface(null));
		ReferrerService service = new ReferrerService();
		assertSame(service, InstallReferrerService.InstallReferrerStub.asInterface(service));

		InstallReferrerService proxy = InstallReferrerService.InstallReferrerStub
				.asInterface(new RemoteBinder(service));
		assertNotSame(service, proxy);
		Bundle request = new Bundle();
		request.putString("package_name", "com.Ixtera.hololalghazkalimat");
		assertEquals("utm_source=com.Ixtera.hololalghazkalimat",
				proxy.getInstallReferrer(request).getString("install_referrer"));
		// A null request crosses the binder as null and comes back null, and the service still
		// counts it: two calls in all.
		assertNull(proxy.getInstallReferrer(null));
		assertEquals(2, service.calls);
	}

	@Test
	public void interfaceTransactionAnswersDescriptor() throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		new ReferrerService().transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
		// The reply must be rewound to its start before reading.
		reply.setDataPosition(0);
		assertEquals(DESCRIPTOR, reply.readString());
	}
}
