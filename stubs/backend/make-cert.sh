#!/usr/bin/env bash
# Makes the backend stand-in's self-signed certificate for localhost, and a trust store that holds
# the JDK's usual authorities plus that certificate: the app's JVM trusts it as a device would
# trust an installed certificate. Called by Maven with the build directory.
set -euo pipefail
out=$1/stub-tls
[ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
keytool -genkeypair -noprompt -alias localhost -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=dns:localhost,ip:127.0.0.1" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias localhost -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
cacerts=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts
keytool -importkeystore -noprompt -srckeystore "$cacerts" -srcstorepass changeit \
  -destkeystore "$out/truststore.p12" -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1 || true
keytool -importcert -noprompt -alias stub-localhost -file "$out/server.crt" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
