#!/usr/bin/env bash
# Unpacks each AAR of target/deps (written by antrun) into target/aar, puts its classes into target/classes,
# and lets Debian's aapt make target/app.apk and the R classes from the app's and the AARs' resources.
set -eu
rm -rf target/aar target/gen && mkdir -p target/aar target/gen target/classes
res=() pkgs=()
for aar in $(sed -n 's/^[^#].*=//p' target/deps); do
  dir=target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "../../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt p -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -J target/gen -F target/app.apk --extra-packages "$extra"
javac -nowarn -d target/classes $(find target/gen -name R.java)
