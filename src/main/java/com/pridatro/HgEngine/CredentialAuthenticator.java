package com.pridatro.HgEngine;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * This small class is used to allow for URLs with authentication credentials embedded.
 */

class CredentialAuthenticator extends Authenticator {
	final HttpRequest request;
	
	CredentialAuthenticator( HttpRequest httpRequest )
	{
		request = httpRequest;
	}

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
    	// Answers only challenges from the URL's own host, with the credentials taken from it. run()
    	// installs this only when username is set, and password is set along with it.
    	if (!request.parsedUrl.getHost().equalsIgnoreCase(getRequestingHost())) {
    		return null;
    	}
    	return new PasswordAuthentication(request.username, request.password.toCharArray());

    }
}
