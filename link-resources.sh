#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aar, puts their classes in
# target/classes and links all resources with Debian's aapt into target/resources.ap_ and the R
# classes in target/gen. The ids of the app's own R.java are pinned through a generated public.xml.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/gen $t/res/values
res=() pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
awk '/static final class/ { type = $5 }
     /public static int/ {
         name = $4; id = $6; sub(/;/, "", id)
         if (type == "style") gsub(/_/, ".", name)
         if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
         printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, id
     }
     BEGIN { print "<resources>" } END { print "</resources>" }' \
    src/main/java/com/elvero/miyu/app/R.java > $t/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $t/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -m -J $t/gen \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f $t/gen/com/elvero/miyu/app/R.java
