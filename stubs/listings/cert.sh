#!/usr/bin/env bash
# Makes the TLS material for the listings API stand-in (stubs/listings): a self-signed
# RSA key pair in target/listings/keystore.p12 for the server, valid for every name in
# stubs/hosts, and its certificate in target/listings/truststore.p12 for the clients.
# Both stores use the password "listings". Regenerated only when stubs/hosts is newer.
set -euo pipefail
cd "$(dirname "$0")/../.."
KT="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
DIR=target/listings KS=target/listings/keystore.p12 TS=target/listings/truststore.p12
if [[ -f $KS && -f $TS && $KS -nt stubs/hosts ]]; then exit 0; fi
NAMES=$(grep -v '^\s*#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u)
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1
mkdir -p "$DIR" && rm -f "$KS" "$TS" "$DIR/listings.crt"
"$KT" -genkeypair -alias listings -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.listings.example" -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore "$KS" -storepass listings -keypass listings
"$KT" -exportcert -rfc -alias listings -keystore "$KS" -storepass listings -file "$DIR/listings.crt"
"$KT" -importcert -noprompt -alias listings -file "$DIR/listings.crt" \
  -storetype PKCS12 -keystore "$TS" -storepass listings
